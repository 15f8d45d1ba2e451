package app.files;

import android.content.DialogInterface;

/**
 * Dismiss listener that takes no action.
 */
public final class DismissLogListener implements DialogInterface.OnDismissListener {
    public static final DismissLogListener INSTANCE = new DismissLogListener();

    /**
     * A shared instance; dismissing takes no action.
     */
    @Override
    public final void onDismiss(DialogInterface it) {
    }
}
