/*
 * UI setup step for MainActivity that attaches gridAdapter to mainGrid, makes gridButtons the
 * active button set, hides screenView outside landscape, may start the intro, and then applies the
 * rotation lock.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class InitUiRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        activity.mainGrid.setAdapter(activity.gridAdapter);
        activity.activeButtons = activity.gridButtons;
        if (!MainActivity.isLandscape)
            activity.screenView.setVisibility(View.GONE);
        // The intro starts only while introPlayed is false and the "nintro" preference is true,
        // which it is by default when unset; it runs on its own thread.
        if (!activity.introPlayed && MainActivity.prefs.getBoolean("nintro", true)) {
            new Thread(new IntroTask(activity)).start();
        }
        activity.applyRotationLock();
    }

    public InitUiRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
