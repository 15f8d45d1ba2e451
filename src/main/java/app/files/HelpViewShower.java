/*
 * Runnable that shows the vertical and horizontal help views; it must run on the UI thread because
 * it changes view visibility.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class HelpViewShower implements Runnable {
    public final MainActivity activity;

    public HelpViewShower(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.findViewById(R.id.help_vertical).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.help_horizontal).setVisibility(View.VISIBLE);
    }
}
