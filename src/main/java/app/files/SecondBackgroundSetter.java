/*
 * Runnable that restores secondRow's background from the second_draw resource; it changes a view,
 * so it must run on the UI thread.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * 将第二个按钮的背景设回 second_draw。
 */

public final class SecondBackgroundSetter implements Runnable {
    public final MainActivity activity;

    public SecondBackgroundSetter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.secondRow.setBackgroundResource(R.drawable.second_draw);
    }
}
