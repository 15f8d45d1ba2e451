/*
 * Wraps the activity's applyRotationLock call in a Runnable so the call can be posted and run
 * later.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class RefreshTask implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            MainActivity activity = this.activity;
            activity.applyRotationLock();
        }

        public RefreshTask(MainActivity activity) {
            this.activity = activity;
        }
    }
