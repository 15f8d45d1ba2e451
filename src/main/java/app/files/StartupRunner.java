package app.files;

import com.evbebex.screenpad.MainActivity;

public final class StartupRunner implements Runnable {
    public final MainActivity activity;

    public StartupRunner(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.alwaysOn) {
            // 128 is FLAG_KEEP_SCREEN_ON.
            activity.getWindow().addFlags(128);
        }
        // Vibration is skipped in power-save mode.
        if (!activity.isPowerSaveMode2()) {
            activity.vibrate(70);
        }
        activity.showQmIndicator(true);
    }
}
