/*
 * Re-enables the resolution_selector view and hides performance_tip inside MainActivity's
 * mainView; since it changes views, it belongs on the UI thread.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class ResolutionTipRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        activity.mainView.findViewById(R.id.resolution_selector).setEnabled(true);
        activity.mainView.findViewById(R.id.performance_tip).setVisibility(View.GONE);
    }

    public ResolutionTipRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
