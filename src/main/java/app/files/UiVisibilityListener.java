/*
 * Watches system UI visibility changes for a theater view and, once every flag in the mask is
 * clear, starts a new thread running a DelayedViewTask for the activity and that view.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final MainActivity activity;
    public final View view;

    public UiVisibilityListener(MainActivity activity, View theaterView) {
        this.activity = activity;
        this.view = theaterView;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // none of the immersive / fullscreen flags are set any more
        if ((visibility & 0x1706) == 0) {
            // Each qualifying change starts its own thread.
            new Thread(new DelayedViewTask(activity, view)).start();
        }
    }
}
