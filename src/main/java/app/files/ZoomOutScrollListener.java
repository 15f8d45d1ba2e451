/*
 * Keeps the zoom-out-on-scroll option in sync: each check change sets activity.autoZoomOut and
 * stores the same value under the preference key "zoomOutWhenScroll", whose name differs from the
 * field's.
 */
package app.files;

import android.widget.CompoundButton;

import com.evbebex.screenpad.MainActivity;

import text.util.StringHelper;

public final class ZoomOutScrollListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.autoZoomOut = isChecked;
        StringHelper.putBoolean(MainActivity.prefs,"zoomOutWhenScroll",(isChecked));
    }

    public ZoomOutScrollListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
