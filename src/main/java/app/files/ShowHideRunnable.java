/*
 * Clears ScreenState.isRunning. It then sends message 64 while ScreenState.isMoving is set, or
 * otherwise taps the show_hide view in mainView unless the keyboard is shown or the controls are
 * locked.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class ShowHideRunnable implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            MainActivity activity = this.activity;
            // isRunning is cleared first, so it is false on every path, including the early
            // returns below.
            ScreenState.isRunning = false;
            if(ScreenState.isMoving) {
                activity.sendMessage(64);
                return;
            }

            if(activity.isKeyboardShown) {
                return;
            }

            if(activity.isControlsLocked) {
                return;
            }

            activity.mainView.findViewById(R.id.show_hide).callOnClick();
        }

        public ShowHideRunnable(MainActivity activity) {
            this.activity = activity;
        }
    }
