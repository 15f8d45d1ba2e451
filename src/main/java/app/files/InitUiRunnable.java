package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class InitUiRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        activity.buttonGrid.setAdapter(activity.buttonAdapter);
        activity.activeItems = activity.mainItems;
        if (!MainActivity.isLandscape)
            activity.sidePanel.setVisibility(View.GONE);
        // The intro runs on its own thread only when it was not skipped and "nintro" is true. A
        // missing "nintro" counts as true.
        if (!activity.introSkipped && MainActivity.prefs.getBoolean("nintro", true)) {
            new Thread(new IntroTask(activity)).start();
        }
        // Called last, after the adapter is attached.
        activity.onGridReady();
    }

    public InitUiRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
