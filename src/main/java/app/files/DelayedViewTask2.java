package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

/**
 * Posts a HighlightKeyRunnable for one key index and view to the UI thread at once. It then
 * schedules a ButtonBackgroundUpdater for the same key 80 ms later on the activity's handler, so
 * the highlight shows briefly before the background changes.
 */
public final class DelayedViewTask2 implements Runnable {
    public final MainActivity activity;
    public final int index;
    public final View view;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int i = this.index;
        View view = this.view;
        activity.runOnUiThread(new HighlightKeyRunnable(activity, i, view));
        activity.handler.postDelayed(new ButtonBackgroundUpdater(activity, i, view), 80);
    }

    public DelayedViewTask2(MainActivity activity, int i, View view) {
        this.activity = activity;
        this.index = i;
        this.view = view;
    }
}
