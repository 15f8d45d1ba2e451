/*
 * Sends code 63 through the activity when run; ScreenTouchListener posts it with the token "shift"
 * 400 ms after a drag.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

/**
 * 发送按键代码 63 的任务。
 */

public final class KeyDispatchTask implements Runnable {
    public final MainActivity activity;

    public KeyDispatchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.sendMessage(63);
    }
}
