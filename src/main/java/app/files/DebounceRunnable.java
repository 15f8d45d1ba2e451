/*
 * Waits in the background and resets all keys only if no newer run has started in the meantime.
 * Each run takes a new value of activity.keyReleaseToken and polls it every 50 ms, up to 100 times
 * (about 5 s); if the token is unchanged, ResetAllKeysTask is posted to the UI thread.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class DebounceRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        // Taking a fresh token marks this run as the latest one.
        int uniqueLocationId = activity.keyReleaseToken + 1;
        activity.keyReleaseToken = uniqueLocationId;
        int i = 0;

        // A later run that bumps the token ends this loop early and skips this run's reset; for
        // example, if run A takes token 5 and run B takes 6 a second later, A stops and only B
        // resets, about 5 s after it started.
        while (i < 100 && uniqueLocationId == activity.keyReleaseToken) {
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        if (uniqueLocationId == activity.keyReleaseToken) {
            activity.runOnUiThread(new ResetAllKeysTask(activity));
        }
    }

    public DebounceRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
