/*
 * Builds a non-cancelable yes/no dialog about the help page by filling the builder's AlertParams
 * directly. It stores the dialog as the screen's helpDialog and shows it unless the static
 * suppressDialog flag is set. Yes goes to OpenMainActivity3Listener, and No goes to the shared
 * NetworkDialogDismissListener.
 */
package app.files;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.evbebex.screenpad.NetworkSelection;

/**
 * Asks whether to visit the help page.
 */
public final class HelpDialogTask implements Runnable {
    public final NetworkSelection networkSelection;

    public HelpDialogTask(NetworkSelection networkSelection) {
        this.networkSelection = networkSelection;
    }

    @Override
    public final void run() {
        NetworkSelection netSelect = this.networkSelection;
        AlertDialog.Builder builder = new AlertDialog.Builder(netSelect);
        AlertController.AlertParams param = builder.P;
        param.mTitle = "Do you want to visit Help page?";
        param.mCancelable = false;
        OpenMainActivity3Listener positive = new OpenMainActivity3Listener(netSelect);
        param.mPositiveButtonText = "yes";
        param.mPositiveButtonListener = positive;
        NetworkDialogDismissListener negative = NetworkDialogDismissListener.instance;
        param.mNegativeButtonText = "No";
        param.mNegativeButtonListener = negative;
        AlertDialog alert = builder.create();
        // The dialog is stored before the suppress check, so helpDialog holds the new dialog
        // whether or not it is shown.
        netSelect.helpDialog = alert;
        if (!NetworkSelection.suppressDialog)
            netSelect.helpDialog.show();
    }
}
