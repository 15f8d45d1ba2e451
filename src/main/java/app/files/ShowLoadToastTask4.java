/*
 * Shows a long toast with a fixed load message for the activity; run it on the UI thread, since
 * toasts need a looper.
 */
package app.files;

import android.widget.Toast;

import com.evbebex.screenpad.MainActivity;

public final class ShowLoadToastTask4 implements Runnable {
    public ShowLoadToastTask4(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    @Override
    public final void run() {
        Toast.makeText(activity, "Load hii", Toast.LENGTH_LONG).show();
    }
}
