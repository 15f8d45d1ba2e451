/*
 * Closes the activity's settingsDialog when it exists and is showing; a null dialog or one already
 * hidden is left alone.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class DismissDialogTask implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            MainActivity activity = this.activity;
            // The null check has to come first, because calling isShowing() on a null dialog would
            // throw.
            if(activity.settingsDialog != null) {
                if(activity.settingsDialog.isShowing()) {
                    activity.settingsDialog.dismiss();
                }
            }
        }

        public DismissDialogTask(MainActivity activity) {
            this.activity = activity;
        }
    }
