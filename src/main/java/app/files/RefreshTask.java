package app.files;

import com.evbebex.screenpad.MainActivity;

public final class RefreshTask implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            MainActivity activity = this.activity;
            boolean connected = MainActivity.isConnected;
            // Only reapplies the rotation lock through the activity.
            activity.applyRotationLock();
        }

        public RefreshTask(MainActivity arg1) {
            this.activity = arg1;
        }
    }
