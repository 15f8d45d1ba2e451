/*
 * Dialog button handler that ends the activity's connection when pressed; it does not call dismiss
 * on the dialog itself.
 */
package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

public final class DialogCancelClick implements android.content.DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DialogCancelClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.disconnect();
    }
}
