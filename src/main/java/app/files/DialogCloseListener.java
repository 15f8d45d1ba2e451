/*
 * A stateless dialog button listener that dismisses the dialog whichever button was pressed.
 */
package app.files;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance suffices because the listener keeps no state.
     */
    public static final DialogCloseListener INSTANCE = new DialogCloseListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 只关闭对话框
        dialog.dismiss();
    }
}
