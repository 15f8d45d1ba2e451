/*
 * Restores the email form after a rejected address. The send button comes back, the progress bar
 * is hidden and the error hint shows the wrong-email text.
 */
package app.files;

import android.view.View;
import android.widget.TextView;

import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

/**
 * A Runnable that shows the error hint for a wrongly entered email.
 */

public final class EmailErrorShower implements Runnable {
    public final NetworkSelection host;

    public EmailErrorShower(NetworkSelection host) {
        this.host = host;
    }

    /**
     * It changes views, so it must run on the UI thread, for example posted through a Handler.
     */
    @Override
    public final void run() {
        NetworkSelection activity = this.host;
        activity.findViewById(R.id.send_mail).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout.
        activity.findViewById(R.id.pbar).setVisibility(View.INVISIBLE);

        activity.findViewById(R.id.error_hint).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.error_hint)).setText(R.string.entered_wrong_email);
    }
}
