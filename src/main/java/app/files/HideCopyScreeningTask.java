/*
 * Takes the copy-screening view out of the layout with GONE. It does so only when the main view
 * still contains that view and the activity is not finishing; otherwise the task does nothing.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * Hides the copy screening view.
 */
public final class HideCopyScreeningTask implements Runnable {
    public final MainActivity activity;

    public HideCopyScreeningTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.mainView.findViewById(R.id.copy_screening) != null && !activity.isFinishing())
            activity.mainView.findViewById(R.id.copy_screening).setVisibility(View.GONE);
    }
}
