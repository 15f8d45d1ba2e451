/*
 * When its button is clicked, dismisses the dialog and then shows a short apology toast for the
 * activity; the clicked button index is not used.
 */
package app.files;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evbebex.screenpad.MainActivity;

public final class SorryDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public SorryDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Toast.makeText(activity, "We are sorry for trouble you had, we will work on issues.", Toast.LENGTH_SHORT).show();
    }
}
