package app.files;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

import text.util.StringHelper;

/**
 * Restores the resolution radio button selection from saved preferences.
 */
public final class RestoreResolutionTask implements Runnable {
    public final MainActivity activity;

    public RestoreResolutionTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.mainView.findViewById(activity.presetButtonId).setVisibility(View.GONE);
        SharedPreferences prefs = MainActivity.prefs;
        // The key begins with "RES" plus the screen width, so each width keeps its own choice.
        int savedResolution = StringHelper.getIntForKey(StringHelper.newBuilder("RES").append(MainActivity.screenWidth).append("_"), activity.remoteWidth, prefs, 1);
        int radioId;
        RadioGroup resolutionGroup = (RadioGroup) activity.mainView.findViewById(R.id.resolution_selector);
        // 1 selects the default button; n ≥ 2 maps to resolutionButtonIds[n - 2], e.g. 3 gives
        // resolutionButtonIds[1]. Values outside that range throw.
        if (savedResolution == 1)
            radioId = R.id.resolution_default;
        else
            radioId = activity.resolutionButtonIds[savedResolution - 2];
        // The touch space goes back to the saved choice, which the computer keeps.
        IntPair size = savedResolution == 1 ? new IntPair(activity.remoteWidth, activity.remoteHeight) : activity.resolutionPresets[savedResolution - 2];
        activity.setResolution(size.first, size.second, radioId, savedResolution);
        resolutionGroup.check(radioId);
        // The selector is enabled only after the stored choice has been checked.
        activity.mainView.findViewById(R.id.resolution_selector).setEnabled(true);
    }
}
