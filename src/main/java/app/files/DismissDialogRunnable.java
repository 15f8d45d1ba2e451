/*
 * Closes MainActivity's settingsDialog when it exists and is showing, so it can be posted when the
 * dialog was never created or is already closed.
 */
package app.files;

import android.app.Dialog;

import com.evbebex.screenpad.MainActivity;

public final class DismissDialogRunnable implements Runnable {

    public final MainActivity activity;

    @Override
    public final void run() {
        Dialog dialog = activity.settingsDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.settingsDialog.dismiss();
        }
    }

    public DismissDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
