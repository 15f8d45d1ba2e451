package app.files;

import android.widget.Toast;

import com.evbebex.screenpad.MainActivity;

/**
 * Shows a loading toast on the UI thread (second variant).
 */
public final class ShowLoadToastTask2 implements Runnable {
    public final MainActivity activity;

    public ShowLoadToastTask2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A Toast needs a thread with a Looper, so this runs as a UI task.
        Toast.makeText(activity, "Load hii", Toast.LENGTH_LONG).show();
    }
}
