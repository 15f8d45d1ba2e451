/*
 * Runnable that makes the main view visible and shows the connection dialog if it is not already
 * on screen. It stores the new dialog in the activity so that later runs can see it.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class PopupOpener implements Runnable {
    public final MainActivity activity;

    public PopupOpener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.mainView.setVisibility(View.VISIBLE);
        // A missing or hidden dialog is replaced with a new one; a dialog already showing is left
        // alone, so repeated posts do not stack dialogs.
        if (activity.connectionDialog == null || !activity.connectionDialog.isShowing()) {
            MainActivity.ConnectionDialog connectionDialog = activity.new ConnectionDialog(activity);
            activity.connectionDialog = connectionDialog;
            connectionDialog.show();
            // The layout callback is copied after show() is called, not before.
            connectionDialog.layoutCallback2 = activity.layoutCallback;
        }
    }
}
