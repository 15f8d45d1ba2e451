/*
 * Touch listener for the on-screen arrow keys. On each press it sends the arrow's key code once
 * and starts a repeat task with the current press counter. Releasing resets that shared counter to
 * zero.
 */
package app.files;

import android.view.MotionEvent;
import android.view.View;

import com.evbebex.screenpad.MainActivity;

    public final class DirectionTouchListener implements View.OnTouchListener {
        public final MainActivity activity;

        public DirectionTouchListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            MainActivity activity = this.activity;
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP.
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action == 1) {
                    // Only a release resets the counter; moves and cancels leave it as it is.
                    activity.arrowPressSeq = 0;
                }
                // Returning true for every action keeps the rest of the gesture coming to this
                // view.
                return true;
            }
            // Counts presses since the last release, so the value handed to the repeat task
            // differs for each press.
            activity.arrowPressSeq++;
            // Map the arrow tag to the key code sent to the computer
            int keyCodeFromTag = -1;
            // The view's tag must be non-null; a tag outside these four leaves -1 and that is
            // sent.
            switch (view.getTag().toString()) {
                case "DW":
                    keyCodeFromTag = 58;
                    break;
                case "LF":
                    keyCodeFromTag = 59;
                    break;
                case "RT":
                    keyCodeFromTag = 60;
                    break;
                case "UP":
                    keyCodeFromTag = 57;
                    break;
            }
            activity.sendMessage(keyCodeFromTag);
            // The counter is read after the increment, so the first press after a release passes
            // 1.
            int count = activity.arrowPressSeq;
            // The repeat runs on its own thread so sleeping between repeats never blocks the touch
            // handling.
            new Thread(new RepeatedScrollTask(activity, count, keyCodeFromTag)).start();
            return true;
        }
    }
