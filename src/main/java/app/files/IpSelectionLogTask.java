/*
 * Connects the activity to the stored IP address by calling connectToServer with the reason text
 * "user selected ip".
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class IpSelectionLogTask implements Runnable {
        public final MainActivity activity;
        public final String ip;

        @Override
        public final void run() {
            this.activity.connectToServer(this.ip, "user selected ip");
        }

        public IpSelectionLogTask(MainActivity activity, String ip) {
            this.activity = activity;
            this.ip = ip;
        }
    }
