/*
 * Switches the indicator off with showQmIndicator(false) before showConnectingDialog runs, both on
 * the activity given at construction.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

/**
 * Hides the qm indicator and shows the connecting dialog.
 */
public final class RefreshScreenTask implements Runnable {
    public final MainActivity activity;

    public RefreshScreenTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.showQmIndicator(false);
        activity.showConnectingDialog();
    }
}
