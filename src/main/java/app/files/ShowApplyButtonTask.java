/*
 * Makes the apply button visible and then refreshes the resolution button through the activity;
 * run it on the UI thread, since it changes views.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class ShowApplyButtonTask implements Runnable {
    public final MainActivity activity;

    public ShowApplyButtonTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.findViewById(R.id.perform_apply).setVisibility(View.VISIBLE);
        activity.updateResolutionButton();
    }
}
