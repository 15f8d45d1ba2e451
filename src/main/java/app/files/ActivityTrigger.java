/*
 * A MainActivity.ValueListener that ignores the view and key it receives and asks the activity to
 * confirm a disconnect.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class ActivityTrigger implements MainActivity.ValueListener {
    public final MainActivity activity;

    public ActivityTrigger(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(View view, String key) {
        activity.confirmDisconnect();
    }
}
