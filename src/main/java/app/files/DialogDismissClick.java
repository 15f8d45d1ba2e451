/*
 * Dialog button handler that ends the activity's connection and then explicitly dismisses the
 * dialog that was clicked.
 */
package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

public final class DialogDismissClick implements android.content.DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DialogDismissClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.disconnect();
        dialogInterface.dismiss();
    }
}
