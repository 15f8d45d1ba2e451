/*
 * A stateless dialog button listener that dismisses the dialog and ignores which button fired.
 */
package app.files;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    /**
     * The listener keeps no state, so this single shared instance can be reused everywhere.
     */
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 只关闭对话框
        dialog.dismiss();
    }
}
