package app.files;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evbebex.screenpad.MainActivity;

import java.util.Objects;

/**
 * Handles the soft keyboard's editor action: for action id 6 it sends an input event through
 * sendInput, blanks the hint and clears both the typedText buffer and the shared keyboardInput
 * field. Every action returns true, so other ids are consumed as well.
 */
public final class ClearInputOnSubmitListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (i == 6) {
            activity.sendInput(8, 10);
            MainActivity.keyboardInput.setHint("");
            // The buffered text is cleared before the field, and keyboardToggled is set before
            // setText("") runs.
            activity.typedText.delete(0, activity.typedText.length());
            activity.keyboardToggled = true;
            MainActivity.keyboardInput.setText("");
        }
        return true;
    }

    public ClearInputOnSubmitListener(MainActivity activity) {
        this.activity = activity;
    }
}
