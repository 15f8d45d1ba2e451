package app.files;

import androidx.appcompat.app.AlertController;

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
        c.b.c.g_2.a builder = new c.b.c.g_2.a(netSelect);
        AlertController.b_2 param = builder.a;
        param.d = "Do you want to visit Help page?";
        param.m = false;
        OpenMainActivity3Listener positive = new OpenMainActivity3Listener(netSelect);
        param.g = "yes";
        param.h = positive;
        NetworkDialogDismissListener negative = NetworkDialogDismissListener.instance;
        param.i = "No";
        param.j = negative;
        c.b.c.g_2 alert = builder.a();
        // Stored on netSelect even when suppressed, so the dialog can still be referenced later.
        netSelect.helpDialog = alert;
        // suppressDialog only stops showing; the dialog is still built and stored.
        if (!NetworkSelection.suppressDialog)
            netSelect.helpDialog.show();
    }
}
