/*
 * Starts sending the mail of a NetworkSelection when the keyboard's Done action fires in a text
 * field.
 */
package app.files;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evbebex.screenpad.NetworkSelection;

public final class EditorSendListener implements TextView.OnEditorActionListener {
    public final NetworkSelection selection;

    public EditorSendListener(NetworkSelection selection) {
        this.selection = selection;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        NetworkSelection selection = this.selection;
        // Only IME_ACTION_DONE triggers sendMail, which is called with a null view.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                selection.sendMail(null);
                break;
        }

        // Returning true marks every editor action as handled, including actions other than Done.
        return true;
    }
}
