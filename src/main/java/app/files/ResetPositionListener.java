/*
 * Collapses the settings area by calling setSettingsHeight(0) after the adapter's default end
 * handling. A cancelled animation also reaches onAnimationEnd, so it resets the height too.
 */
package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evbebex.screenpad.MainActivity;

/**
 * Sets the settings height back to zero when the animation ends.
 */
public class ResetPositionListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public ResetPositionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        MainActivity activity = this.activity;
        activity.setSettingsHeight(0);
    }
}
