/*
 * Reconnects to the stored server address and passes connectToServer a suffix that names rotation
 * power saving as the reason.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class PowerSavingMessageTask implements Runnable {
    public final MainActivity activity;

    public PowerSavingMessageTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.connectToServer(MainActivity.serverAddress, " after rotation power saving.");
    }
}
