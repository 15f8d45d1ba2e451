/*
 * Turns one-finger touches into remote actions. A touch with no MOVE sends 64, horizontal drags
 * send action 3 steps, and a release after a drag posts a delayed key task. It shares isMoving and
 * isConnected with MultiTouchListener through ScreenState, and keeps its previous x in
 * activity.lastX, with -1 meaning no sample.
 */
package app.files;

import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class ScreenTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public ScreenTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MainActivity activity = this.activity;

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Any MOVE, even one of zero pixels, clears isMoving, so the UP that follows sends no
            // 64.
            ScreenState.isMoving = false;
            // 检查我们是否在比较运动
            if (activity.lastX != -1) {
                // While screening with keys shown, a drag first runs the show_hide2 button's click
                // handler.
                if (MainActivity.isScreening && activity.keysShown)
                    activity.findViewById(R.id.show_hide2).callOnClick();

                // A horizontal move of more than 5 px per event sends action 3: a right drag gives
                // -1 and a left drag gives +1. Smaller moves send nothing but still advance
                // lastX.
                activity.pointerX = (int) (event.getRawX() - activity.lastX);
                int direction = (activity.pointerX > 5 ? -1 : (activity.pointerX < -5 ? 1 : 0));

                if (direction != 0)
                    activity.sendKeyAction(3, direction);

                activity.lastX = event.getRawX();
                // Set on every MOVE with a previous sample, even below the 5 px threshold.
                ScreenState.isConnected = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // DOWN sets the tap flag and posts ResetFlagTask for 120 ms later.
            ScreenState.isMoving = true;
            activity.handler.postDelayed(ResetFlagTask.INSTANCE, 120);
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.lastX = -1;

                if (ScreenState.isMoving) {
                    activity.sendMessage(64);
                    // vibrate(80) runs only outside power-save mode and outside screening.
                    if (!activity.isPowerSaveMode() && !MainActivity.isScreening)
                        activity.vibrate(80);
                    // thirdRow turns light gray, and SetThirdBackgroundTask runs 250 ms later.
                    activity.thirdRow.setBackgroundColor(Color.parseColor("#d3d3d3"));
                    activity.handler.postDelayed(new SetThirdBackgroundTask(activity), 250);
                }

                if (ScreenState.isConnected) {
                    ScreenState.isConnected = false;
                    // Both follow-ups run 400 ms after release; API 28+ posts KeyDispatchTask with
                    // the token "shift", older versions SendResetCodeTask.
                    if (Build.VERSION.SDK_INT >= 28)
                        activity.handler.postDelayed(new KeyDispatchTask(activity), "shift", 400);
                    else
                        activity.handler.postDelayed(new SendResetCodeTask(activity), 400);
                }
            }
            // UP and other actions return here, so lastX keeps its -1 sentinel.
            return true;
        }
        // Reached from MOVE and DOWN; stores the x the next MOVE measures from.
        activity.lastX = event.getRawX();
        return true;
    }
}
