package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

/**
 * Click listener that dismisses the dialog it is attached to, whichever button was pressed.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * This one stateless instance is reused for every dialog.
     */
    public static final DismissDialogListener instance = new DismissDialogListener();


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (MainActivity.isConnected) {
        }
            dialogInterface.dismiss();
    }
}
