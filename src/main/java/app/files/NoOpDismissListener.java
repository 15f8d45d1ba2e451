package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
        /**
         * Shared stateless instance. Dismissing releases nothing and saves nothing.
         */
        public static final NoOpDismissListener instance = new NoOpDismissListener();

        @Override
        public final void onDismiss(DialogInterface arg2) {
            boolean connected = MainActivity.isConnected;
        }
    }
