/*
 * Runnable for the start of a session: it keeps the screen on if alwaysOn is set, vibrates for 70
 * unless the device is in power-save mode, and shows the indicator. It must run on the UI thread
 * because it changes window flags and views.
 */
package app.files;

import android.view.WindowManager;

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
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!activity.isPowerSaveMode()) {
            activity.vibrate(70);
        }
        activity.showQmIndicator(true);
    }
}
