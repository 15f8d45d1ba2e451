/*
 * Finishes the 300 ms scale-down exit. When it ends, the screen view is hidden, and toggleKeyboard
 * is called if the keyboard is showing.
 */
package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evbebex.screenpad.MainActivity;

/**
 * Handles the end of exit animation - hides cursor and toggles keyboard if shown.
 */
public class ToggleAnimationEndListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public ToggleAnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The flag is checked again because screening may have been switched back on while the
        // animation ran.
        if (!MainActivity.isScreening)
            activity.screenView.setVisibility(View.GONE);
        if (activity.isKeyboardShown)
            activity.toggleKeyboard();
    }
}
