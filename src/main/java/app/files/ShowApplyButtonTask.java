package app.files;

import android.widget.Button;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * Makes the apply button visible, then refreshes the performance UI.
 */
public final class ShowApplyButtonTask implements Runnable {
    public final MainActivity activity;

    public ShowApplyButtonTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((Button) activity.findViewById(R.id.perform_apply)).setVisibility(0);
        activity.updateResolutionButton();
    }
}
