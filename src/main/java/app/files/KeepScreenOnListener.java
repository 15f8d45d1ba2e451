/*
 * Applies the keep-screen-on switch: stores the choice in the activity and in preferences under
 * alwaysOnDisplay, then sets or clears the window flag.
 */
package app.files;

import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;

public final class KeepScreenOnListener implements CompoundButton.OnCheckedChangeListener {
    @NonNull
    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton button, boolean value) {
        this.activity.alwaysOn = value;

        SharedPreferences.Editor editor = MainActivity.prefs.edit();
        editor.putBoolean("alwaysOnDisplay", value);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        boolean alwaysOn = activity.alwaysOn;

        @NonNull Window win = this.activity.getWindow();
        if (alwaysOn) {
            // The flag only holds while this window is visible; once it is cleared the system may
            // let the screen sleep again.
            win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            win.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public KeepScreenOnListener(@NonNull MainActivity activity) {
        this.activity = activity;
    }
}
