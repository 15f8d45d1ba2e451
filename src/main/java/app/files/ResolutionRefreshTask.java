/*
 * The lock is read when the task runs, not when it is created. A task queued earlier therefore
 * still respects a lock that was set after it was queued.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

/**
 * Sends key code 64 unless the screen state is locked.
 */
public final class ResolutionRefreshTask implements Runnable {
    public final MainActivity activity;

    public ResolutionRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (!ScreenState.isLocked) {
            activity.sendMessage(64);
        }
    }
}
