package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

/**
 * Dismiss listener that only reads the connection flag.
 */
public final class DismissLogListener implements DialogInterface.OnDismissListener {
    public static final DismissLogListener INSTANCE = new DismissLogListener();

    /**
     * A shared instance; dismissing takes no action beyond reading isConnected.
     */
    @Override
    public final void onDismiss(DialogInterface it) {
        boolean wasConnected = MainActivity.isConnected;
    }
}
