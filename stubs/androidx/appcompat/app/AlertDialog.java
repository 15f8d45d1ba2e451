// Stands in for androidx.appcompat.app.AlertDialog and its Builder: a platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialog extends android.app.AlertDialog {
    /** The controller (mAlert in the library): under that name it would hide the platform dialog's own mAlert, which Robolectric reads. */
    public final AlertController f = new AlertController(this);

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom view may be set on the controller up to create(); it goes into the platform dialog here.
        if (f.mView != null) {
            setView(f.mView);
        }
        super.onCreate(savedInstanceState);
    }

    /** Builder: fill the params in {@code P}, then {@code create()} makes the dialog. */
    public static class Builder {
        public final AlertController.AlertParams P = new AlertController.AlertParams();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            if (P.mTitle != null) dialog.setTitle(P.mTitle);
            if (P.mMessage != null) dialog.setMessage(P.mMessage);
            if (P.mPositiveButtonText != null) {
                dialog.f.setButton(DialogInterface.BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener, null, null);
            }
            if (P.mNegativeButtonText != null) {
                dialog.f.setButton(DialogInterface.BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener, null, null);
            }
            if (P.mNeutralButtonText != null) {
                dialog.f.setButton(DialogInterface.BUTTON_NEUTRAL, P.mNeutralButtonText, P.mNeutralButtonListener, null, null);
            }
            dialog.f.mView = P.mView;
            dialog.setCancelable(P.mCancelable);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            return dialog;
        }
    }
}
