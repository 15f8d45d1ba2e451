/*
 * Fires the hide_keyboard button's click handler from code; as a Runnable it can be posted or
 * delayed, but it must run on the UI thread.
 */
package app.files;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class HideKeyboardRunnable implements Runnable {
    @NonNull
    public final MainActivity activity;

    public HideKeyboardRunnable(@NonNull MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.findViewById(R.id.hide_keyboard).callOnClick();
    }
}
