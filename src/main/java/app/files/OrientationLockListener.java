package app.files;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class OrientationLockListener implements MainActivity.ValueListener {
    public final MainActivity activity;

    @Override
    public final void onAction(View view, String selectedValue) {
        // Stores 1 for landscape lock and 2 otherwise, then requests landscape or portrait. The view and the selected value are ignored.
        MainActivity.prefs.edit().putInt("LOCK_ROTATE", MainActivity.isLandscape ? 1 : 2).apply();
        if (MainActivity.isLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public OrientationLockListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
