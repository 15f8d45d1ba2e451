package app.files;

import android.widget.CompoundButton;

import com.evbebex.screenpad.MainActivity;

import text.util.StringHelper;

/**
 * Handles the auto turn off settings - persists the auto turn off after seconds preference.
 */
public final class AutoTurnOffListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public AutoTurnOffListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The in-memory flag is updated first so it applies at once, then persisted.
        activity.autoTurnOff = isChecked;
        StringHelper.putBoolean(MainActivity.prefs, "autoTurnOffAfterSeconds", isChecked);
    }
}
