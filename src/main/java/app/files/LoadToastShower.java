/*
 * Runnable that shows a long toast with fixed text on the activity; it must run on the UI thread.
 */
package app.files;

import android.widget.Toast;

import com.evbebex.screenpad.MainActivity;

public final class LoadToastShower implements Runnable {
    public final MainActivity activity;

    public LoadToastShower(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Toast.makeText(activity, "Load hii", Toast.LENGTH_LONG).show();
    }
}
