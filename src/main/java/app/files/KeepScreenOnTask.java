/*
 * When run, adds FLAG_KEEP_SCREEN_ON to the activity's window, but only while alwaysOn is false.
 */
package app.files;

import android.view.WindowManager;

import com.evbebex.screenpad.MainActivity;

// 如果 alwaysOn 未开启，则为窗口添加保持屏幕常亮的标志。

public final class KeepScreenOnTask implements Runnable {
    public final MainActivity activity;

    public KeepScreenOnTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The flag is only added here, never cleared; addFlags ORs bits, so repeated runs change
        // nothing.
        if (!activity.alwaysOn)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }
}
