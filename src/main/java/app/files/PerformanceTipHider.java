/*
 * Runnable that hides the performance tip view; it must run on the UI thread.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class PerformanceTipHider implements Runnable {
    public final MainActivity activity;

    public PerformanceTipHider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.findViewById(R.id.performance_tip).setVisibility(View.GONE);
    }
}
