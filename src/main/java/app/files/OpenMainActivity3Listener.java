/*
 * Dialog button handler on NetworkSelection that starts MainActivity3 for a result under request
 * code 204, which NetworkSelection's result handling receives, and then dismisses the dialog; the
 * pressed button's index is ignored.
 */
package app.files;

import android.content.DialogInterface;
import android.content.Intent;

import com.evbebex.screenpad.MainActivity3;
import com.evbebex.screenpad.NetworkSelection;

public final class OpenMainActivity3Listener implements DialogInterface.OnClickListener {
    public final NetworkSelection selection;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        selection.startActivityForResult(new Intent(selection, MainActivity3.class), 204);
        dialogInterface.dismiss();
    }

    public OpenMainActivity3Listener(NetworkSelection NetworkSelection) {
        this.selection = NetworkSelection;
    }
}
