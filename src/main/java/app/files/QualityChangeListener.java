package app.files;

import android.view.View;
import android.widget.RadioGroup;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

import java.util.Objects;

import text.util.StringHelper;

/**
 * Reacts to the quality radio group. The checked button id is mapped to a level from 1 (low) to 4
 * (very high) and sent with sendKeyAction, and the performance tip is hidden. The activity's
 * pending touch and resolution state is reset under its lock, and the level is saved in prefs.
 */
public final class QualityChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;


    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int imageQuality;
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        switch (i) {
            case R.id.quality_high:
                imageQuality = 3;
                break;
            case R.id.quality_low:
                imageQuality = 1;
                break;
            case R.id.quality_medium:
                imageQuality = 2;
                break;
            case R.id.quality_very_high:
                imageQuality = 4;
                break;
            // Any other id yields -1, including the -1 that RadioGroup passes when the check is
            // cleared. The method then returns without sending or saving anything.
            default:
                imageQuality = -1;
                break;
        }
        if (imageQuality < 1) {
            return;
        }
        activity.sendKeyAction(10, imageQuality);
        activity.mainView.findViewById(R.id.performance_tip).setVisibility(View.GONE);
        // The four resets happen under the activity's monitor. A thread that reads them while
        // holding the same lock sees them change together, and any touch in progress is dropped.
        synchronized (activity) {
            activity.resolutionPending = false;
            activity.touchStartTime = 0;
            activity.pendingId = -1;
            activity.touchCount = 0;
        }
        // The level is stored per screen width. For example, width 1080 gives the key "QF1080_"
        // followed by remoteWidth.
        MainActivity.prefs.edit().putInt(StringHelper.newBuilder("QF").append(MainActivity.screenWidth).append("_").append(activity.remoteWidth).toString(), imageQuality).apply();
    }

    public QualityChangeListener(MainActivity activity) {
        this.activity = activity;
    }
}
