/*
 * Runnable that reconnects the activity to the stored server address, passing a descriptive text
 * for the reconnect after rotation.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class RotationLogger implements Runnable {
    public final MainActivity activity;

    public RotationLogger(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.connectToServer(MainActivity.serverAddress, " after rotation on saved ...");
    }
}
