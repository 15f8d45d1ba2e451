package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

/**
 * Slides the NetworkSelection confirmation view along Y from 0 to the stored offset over 200, and
 * gives the end of that animation to a HideConfirmationListener built for the same selection.
 */
public final class ConfirmationAnimTask implements Runnable {
    public final NetworkSelection selection;
    /**
     * End value of the slide. The slide starts at 0, so a positive offset moves the view down from
     * its laid-out position.
     */
    public final int offset;


    @Override
    public final void run() {
        NetworkSelection selection = this.selection;
        int i = this.offset;
        View findViewById = selection.findViewById(R.id.confirmation);
        HideConfirmationListener hideConfirmationListener = new HideConfirmationListener(selection);
        MainActivity.animateTranslationY(findViewById, hideConfirmationListener, 0, i, 200);
    }

    public ConfirmationAnimTask(NetworkSelection networkSelection, int i) {
        this.selection = networkSelection;
        this.offset = i;
    }
}
