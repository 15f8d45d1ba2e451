/*
 * Triggers the show_hide view's click listener through callOnClick as if it were tapped; when the
 * view has no listener, the call does nothing.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class ShowHideClickTask implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            this.activity.findViewById(R.id.show_hide).callOnClick();
        }

        public ShowHideClickTask(MainActivity activity) {
            this.activity = activity;
        }
    }
