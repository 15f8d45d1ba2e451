package app.files;

import com.evbebex.screenpad.MainActivity;

/**
 * Shows the connecting dialog, then starts a new thread running RestartRunnable, so the restart
 * work runs off the calling thread while the dialog is up.
 */
public final class StartWorkerTask implements Runnable {
    public final MainActivity activity;


    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.showConnectingDialog();
        new Thread(new RestartRunnable(activity)).start();
    }

    public StartWorkerTask(MainActivity activity) {
        this.activity = activity;
    }
}
