/*
 * Calls showQmIndicator(false) and then showConnectingDialog() on the activity, in that order, as
 * one posted task.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class ResetStateTask implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.showQmIndicator(false);
        activity.showConnectingDialog();
    }

    public ResetStateTask(MainActivity activity) {
        this.activity = activity;
    }
}
