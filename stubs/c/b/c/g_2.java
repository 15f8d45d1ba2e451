// Stands in for androidx.appcompat.app.AlertDialog (c.b.c.g_2) and its Builder (g_2.a): a platform AlertDialog.
package c.b.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;

public class g_2 extends AlertDialog {
    public final AlertController f = new AlertController(this);

    public g_2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom view may be set on the controller up to create(); it goes into the platform dialog here.
        if (f.h != null) {
            setView(f.h);
        }
        super.onCreate(savedInstanceState);
    }

    /** Builder: fill the params in {@code a}, then {@code a()} makes the dialog. */
    public static class a {
        public final AlertController.b_2 a = new AlertController.b_2();
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        public g_2 a() {
            g_2 dialog = new g_2(context);
            if (a.d != null) dialog.setTitle(a.d);
            if (a.f != null) dialog.setMessage(a.f);
            if (a.g != null) dialog.f.e(DialogInterface.BUTTON_POSITIVE, a.g, a.h, null, null);
            if (a.i != null) dialog.f.e(DialogInterface.BUTTON_NEGATIVE, a.i, a.j, null, null);
            if (a.k != null) dialog.f.e(DialogInterface.BUTTON_NEUTRAL, a.k, a.l, null, null);
            dialog.f.h = a.s;
            dialog.setCancelable(a.m);
            dialog.setOnCancelListener(a.n);
            dialog.setOnDismissListener(a.o);
            return dialog;
        }
    }
}
