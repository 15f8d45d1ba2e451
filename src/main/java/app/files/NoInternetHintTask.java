/*
 * Switches the network screen from loading to error state. It shows the send-mail option, hides
 * the progress bar while keeping its space, and reveals the error hint with the text asking to
 * turn on internet.
 */
package app.files;

import android.view.View;
import android.widget.TextView;

import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

/**
 * Shows the no internet hint.
 */
public final class NoInternetHintTask implements Runnable {
    public final NetworkSelection networkSelection;

    public NoInternetHintTask(NetworkSelection networkSelection) {
        this.networkSelection = networkSelection;
    }

    @Override
    public final void run() {
        NetworkSelection netSelect = this.networkSelection;
        netSelect.findViewById(R.id.send_mail).setVisibility(View.VISIBLE);
        netSelect.findViewById(R.id.pbar).setVisibility(View.INVISIBLE);
        netSelect.findViewById(R.id.error_hint).setVisibility(View.VISIBLE);
        ((TextView) netSelect.findViewById(R.id.error_hint)).setText(R.string.plz_turn_on_internet);
    }
}
