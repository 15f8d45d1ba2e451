package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class HidePerformanceTipTask implements Runnable {
    public final MainActivity activity;

    public HidePerformanceTipTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The tip is looked up inside mainView and set to GONE.
        activity.mainView.findViewById(R.id.performance_tip).setVisibility(View.GONE);
    }
}
