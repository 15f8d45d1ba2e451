/*
 * Reconnection step that reuses the server address stored on MainActivity; the dialog is dismissed
 * through runOnUiThread, so run can be called off the UI thread.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class RestartRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        // Reconnects to serverAddress first, then closes the connecting dialog.
        activity.connectToServer(MainActivity.serverAddress, " on restart method");
        activity.runOnUiThread(new DismissDialogRunnable(activity));
    }

    public RestartRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
