// Stands in for androidx.appcompat.app.AlertController (dialog parts) and its AlertParams, over a platform AlertDialog.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;

public class AlertController {
    /** Custom view shown when the dialog is created; its layout id (none given); spacing given (the platform's is used). */
    public View mView;
    public int mViewLayoutResId;
    public boolean mViewSpacingSpecified;
    private final android.app.AlertDialog dialog;

    public AlertController(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** Sets button {@code which}; a click calls {@code listener}. No message, no button icons. */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener, Message message, Drawable icon) {
        dialog.setButton(which, text, listener);
    }

    /** The builder's params: title, message, the three buttons, whether it can be cancelled, its listeners, its view. */
    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public View mView;
    }
}
