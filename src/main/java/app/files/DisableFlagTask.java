/*
 * Hides the activity's indicator; the send tasks post it to the UI thread after a failed send or a
 * closed socket.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class DisableFlagTask implements Runnable {
    public final MainActivity activity;

    public DisableFlagTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showQmIndicator(false);
    }
}
