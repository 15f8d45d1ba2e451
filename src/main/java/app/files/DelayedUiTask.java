package app.files;

import com.evbebex.screenpad.MainActivity;

import java.util.Objects;

/**
 * Waits 300 ms on the calling thread, then posts a HideKeyboardRunnable to the UI thread. Because
 * of the sleep, running this on the UI thread would freeze the UI for that time.
 */
public final class DelayedUiTask implements Runnable {
    public final MainActivity activity;


    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);

        try { Thread.sleep(300); } catch (InterruptedException e) { e.printStackTrace(); }
        activity.runOnUiThread(new HideKeyboardRunnable(activity));
    }

    public DelayedUiTask(MainActivity activity) {
        this.activity = activity;
    }
}
