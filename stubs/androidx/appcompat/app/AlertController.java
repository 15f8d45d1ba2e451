// Stands in for androidx.appcompat.app.AlertController (dialog parts) and its AlertParams (b_2), over a platform AlertDialog.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;

public class AlertController {
    /** Custom view shown when the dialog is created; i: its layout id (none given); n: spacing given (the platform's is used). */
    public View h;
    public int i;
    public boolean n;
    private final AlertDialog dialog;

    public AlertController(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** Sets button {@code which}; a click calls {@code listener}. No message, no button icons. */
    public void e(int which, CharSequence text, DialogInterface.OnClickListener listener, Message message, Drawable icon) {
        dialog.setButton(which, text, listener);
    }

    /** The builder's params: title d, message f, positive g/h, negative i/j, neutral k/l, cancelable m, listeners n/o, view s. */
    public static class b_2 {
        public CharSequence d;
        public CharSequence f;
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public boolean m = true;
        public DialogInterface.OnCancelListener n;
        public DialogInterface.OnDismissListener o;
        public View s;
    }
}
