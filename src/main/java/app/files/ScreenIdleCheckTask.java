package app.files;

import com.evbebex.screenpad.MainActivity;

/**
 * Waits for the touch counter to settle, then sends the accumulated vertical delta.
 */
public final class ScreenIdleCheckTask implements Runnable {
    public final MainActivity activity;

    public ScreenIdleCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Each run takes a new token; a newer run bumps the counter and makes older loops stop
        // early.
        int count = activity.hideCount + 1;
        activity.hideCount = count;
        int index;
        // Wait up to two seconds unless a newer run bumps the counter
        for (index = 0; index < 40 && count == activity.hideCount; ++index) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // index == 40 means the full 40 × 50 ms passed untouched; e.g. savedClampWidth 300, clampWidth 220
        // sends 80.
        if (index == 40 && !activity.isKeyboardShown && count == activity.hideCount) {
            activity.sendInput(16, activity.savedClampWidth - activity.clampWidth);
            activity.clampWidth = activity.savedClampWidth;
            activity.recalcScale();
            try {
                // Holds a further 500 ms before the pending flag is released.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Cleared on every path, whether or not input was sent.
        activity.scrollZoomedOut = false;
    }
}
