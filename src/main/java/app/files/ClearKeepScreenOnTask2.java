package app.files;

import com.evbebex.screenpad.MainActivity;

public final class ClearKeepScreenOnTask2 implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.applyRotationLock();
        if (!activity.alwaysOn) {
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, cleared only when
            // alwaysOn is off.
            activity.getWindow().clearFlags(128);
        }
    }

    public ClearKeepScreenOnTask2(MainActivity activity) {
        this.activity = activity;
    }
}
