/*
 * Runnable that calls the activity's sendMessage with 63, so the send can be scheduled as a task.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class ScreenRefreshTask implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        this.activity.sendMessage(63);
    }

    public ScreenRefreshTask(MainActivity activity) {
        this.activity = activity;
    }
}
