/*
 * Detaches the given overlay from the activity's main view when run, undoing what
 * CopiedTextOverlayTask adds.
 */
package app.files;

import android.widget.RelativeLayout;

import com.evbebex.screenpad.MainActivity;

/**
 * 从根布局中移除覆盖层的任务。
 */

public final class OverlayRemover implements Runnable {

    public final RelativeLayout overlay;
    public final MainActivity activity;

    public OverlayRemover(MainActivity activity, RelativeLayout overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        RelativeLayout overlay = this.overlay;
        // Changes the view tree, so it must run on the UI thread, for example posted to the
        // activity's handler.
        activity.mainView.removeView(overlay);
    }
}
