package app.files;

import android.view.WindowManager;

import com.evbebex.screenpad.MainActivity;

/**
 * Runnable that reapplies the activity's rotation lock and then drops the window's keep-screen-on
 * flag, so the display can turn off again.
 */
public final class ClearKeepScreenOnTask2 implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.applyRotationLock();
        if (!activity.alwaysOn) {
            // Cleared only when alwaysOn is off.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public ClearKeepScreenOnTask2(MainActivity activity) {
        this.activity = activity;
    }
}
