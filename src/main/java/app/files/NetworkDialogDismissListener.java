/*
 * Single shared button handler that closes the dialog whichever button was pressed; it keeps no
 * state, so the one instance can be reused.
 */
package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.NetworkSelection;

public final class NetworkDialogDismissListener implements DialogInterface.OnClickListener {
        public static final NetworkDialogDismissListener instance = new NetworkDialogDismissListener();

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            int state = NetworkSelection.selectionState;
            dialog.dismiss();
        }
    }
