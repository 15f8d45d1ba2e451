/*
 * Waits four seconds on the calling thread, then posts a FullscreenApplier for the stored view to
 * the activity's UI thread.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class DelayedViewTask implements Runnable {
    public final MainActivity activity;
    public final View view;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        View view = this.view;
        try {
            // This sleep blocks the calling thread, so run() belongs off the UI thread; if it is
            // interrupted, the stack trace is printed and the fullscreen change is posted early.
            Thread.sleep(4000);
        }
        catch(InterruptedException ex) {
            ex.printStackTrace();
        }

        activity.runOnUiThread(new FullscreenApplier(activity, view));
    }

    public DelayedViewTask(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
}
