package app.files;

import android.widget.Toast;

import com.evbebex.screenpad.MainActivity;

import java.util.Objects;

public final class LoadToastTask implements Runnable {
    public final MainActivity activity;


    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // show() needs a Looper thread, so post this to the UI thread.
        Toast.makeText(activity, "Load hii", Toast.LENGTH_LONG).show();
    }

    public LoadToastTask(MainActivity activity) {
        this.activity = activity;
    }
}
