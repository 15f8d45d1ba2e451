/*
 * Disconnects through the activity when a dialog it is attached to is cancelled, for example by
 * back press or a touch outside, but not on an ordinary dismissal.
 */
package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;

    public CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.disconnect();
    }
}
