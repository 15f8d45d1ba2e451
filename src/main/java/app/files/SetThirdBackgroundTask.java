/*
 * Sets the activity's third row background to the third_draw drawable; as a view change, it has to
 * run on the UI thread.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * Sets the third view background drawable.
 */
public final class SetThirdBackgroundTask implements Runnable {
    public final MainActivity activity;

    public SetThirdBackgroundTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.thirdRow.setBackgroundResource(R.drawable.third_draw);
    }
}
