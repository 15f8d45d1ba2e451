/*
 * Keeps the zoom-in-while-typing option in sync: each check change sets activity.zoomInWhenTyping
 * for the running screen and stores the same value under "zoomInWhenTyping" so it outlasts the
 * activity.
 */
package app.files;

import android.widget.CompoundButton;

import com.evbebex.screenpad.MainActivity;

import text.util.StringHelper;

public final class ZoomInTypingListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.zoomInWhenTyping = isChecked;
        StringHelper.putBoolean(MainActivity.prefs,"zoomInWhenTyping",  isChecked);
    }

    public ZoomInTypingListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
