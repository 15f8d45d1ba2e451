package app.files;

import android.view.WindowManager;

import com.evbebex.screenpad.MainActivity;

/**
 * Reapplies rotation lock and clears the keep screen on flag unless it is enabled.
 */
public final class ClearKeepScreenOnTask implements Runnable {
    public final MainActivity activity;

    public ClearKeepScreenOnTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.applyRotationLock();
        // The flag is left in place when alwaysOn is set, so the user's setting persists.
        if (!activity.alwaysOn) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
