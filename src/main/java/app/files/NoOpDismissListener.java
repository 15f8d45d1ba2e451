/*
 * Shared dismiss listener whose callback does nothing; the one static instance can be passed
 * wherever a listener object is required.
 */
package app.files;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
        public static final NoOpDismissListener instance = new NoOpDismissListener();

        @Override
        public final void onDismiss(DialogInterface dialog) {
        }
    }
