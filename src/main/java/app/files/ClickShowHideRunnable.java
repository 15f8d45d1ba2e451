/*
 * When run, simulates a tap on MainActivity's show_hide2 view, which runs that view's click
 * listener without user input.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class ClickShowHideRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        activity.findViewById(R.id.show_hide2).callOnClick();
    }

    public ClickShowHideRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
