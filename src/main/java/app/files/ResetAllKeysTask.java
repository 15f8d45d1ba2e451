package app.files;

import com.evbebex.screenpad.MainActivity;

public final class ResetAllKeysTask implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            MainActivity activity = this.activity;
            int i = 0;
            // Calls onKeyClick for every key index in order, and does nothing when keyInfos is empty.
            while(i < activity.keyInfos.length) {
                activity.onKeyClick(i);
                ++i;
            }
        }

        public ResetAllKeysTask(MainActivity activity) {
            this.activity = activity;
        }
    }
