/*
 * Shows message through ShowCopiedTextRunnable, blocks its own thread for 3 s and then posts
 * HideCopyScreeningTask, so it has to run off the UI thread to avoid freezing it.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class ShowMessageRunnable implements Runnable {
    public final MainActivity activity;
    public final String message;

    @Override
    public final void run() {
        activity.runOnUiThread(new ShowCopiedTextRunnable(activity,message));
        try {
            Thread.sleep(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new HideCopyScreeningTask(activity));
    }

    public ShowMessageRunnable(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.message = str;
    }
}
