/*
 * Shows the copied-text panel with the given text, and does nothing if mainView lacks the panel or
 * the activity is finishing. Both views are looked up in mainView, not in the activity's content
 * view, and it changes views, so it must run on the UI thread.
 */
package app.files;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class ShowCopiedTextRunnable implements Runnable {
    @NonNull
    public final MainActivity activity;
    @NonNull
    public final String text;

    public ShowCopiedTextRunnable(@NonNull MainActivity activity, @NonNull String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        @NonNull MainActivity mainActivity = this.activity;
        @NonNull String text = this.text;
        if (mainActivity.mainView.findViewById(R.id.copy_screening) != null && !mainActivity.isFinishing()) {
            mainActivity.mainView.findViewById(R.id.copy_screening).setVisibility(View.VISIBLE);
            ((TextView) mainActivity.mainView.findViewById(R.id.copied_text)).setText(text);
        }

    }
}
