package app.files;

import com.evbebex.screenpad.MainActivity;

/**
 * Shows a "Getting X files" status text on the UI thread.
 */
public final class ShowFileCountTask implements Runnable {
    public final MainActivity activity;
    public final int count;

    public ShowFileCountTask(MainActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public final void run() {
        // Only sets transferLabel; as a view update, it needs the UI thread.
        activity.transferLabel.setText("Getting " + count + " files");
    }
}
