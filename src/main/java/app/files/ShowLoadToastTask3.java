/*
 * Shows a long-duration toast with fixed text on the activity, packaged as a Runnable so it can be
 * posted.
 */
package app.files;

import android.widget.Toast;

import com.evbebex.screenpad.MainActivity;

public final class ShowLoadToastTask3 implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            Toast.makeText(this.activity, "Load hii", Toast.LENGTH_LONG).show();
        }

        public ShowLoadToastTask3(MainActivity activity) {
            this.activity = activity;
        }
    }
