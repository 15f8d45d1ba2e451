/*
 * Debounces recycler refreshes. Each run claims a new token on the activity, and only the run
 * whose token is still current after the wait posts a ButtonsRefreshTask to the UI thread.
 */
package app.files;

import androidx.recyclerview.widget.RecyclerView;

import com.evbebex.screenpad.MainActivity;

/**
 * Delayed update of a recycler view once no newer update was requested.
 */
public final class DelayedRecyclerUpdateTask implements Runnable {
    public final MainActivity activity;
    public final RecyclerView recyclerView;

    public DelayedRecyclerUpdateTask(MainActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        RecyclerView recyclerView = this.recyclerView;
        int count = activity.keyReleaseToken + 1;
        activity.keyReleaseToken = count;
        // Polls every 50 ms for up to 100 rounds, about 5 s. A later run that bumps
        // keyReleaseToken ends this wait early and cancels this refresh. The task sleeps, so it
        // has to run off the UI thread.
        for (int i = 0; i < 100 && count == activity.keyReleaseToken; ++i) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (count == activity.keyReleaseToken) {
            activity.runOnUiThread(new ButtonsRefreshTask(activity, recyclerView));
        }
    }
}
