/*
 * Fills an overlay layout's copied_text view with the given text and attaches the overlay to the
 * activity's main view. It is a Runnable so it can be posted to run later on the UI thread.
 */
package app.files;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * 使用要复制的文本显示层的任务。
 */

public final class CopiedTextOverlayTask implements Runnable {

    public final MainActivity activity;
    public final RelativeLayout overlay;
    public final String text;

    public CopiedTextOverlayTask(MainActivity activity, RelativeLayout overlay, String text) {
        this.activity = activity;
        this.overlay = overlay;
        this.text = text;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        RelativeLayout overlay = this.overlay;
        String text = this.text;
        ((TextView) overlay.findViewById(R.id.copied_text)).setText(text);
        // The overlay sits 10 px from the top, and elevation 200 draws it above lower-elevation
        // siblings.
        overlay.setY(10);
        overlay.setElevation(200);

        // The overlay is added without being detached first, so it must not already have a parent;
        // OverlayRemover takes it off again.
        activity.mainView.addView(overlay);
    }
}
