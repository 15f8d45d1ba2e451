/*
 * Animator listener that, once an animation finishes, removes the activity's main grid from layout
 * and, while the keyboard is shown, also hides the arrow keys.
 */
package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evbebex.screenpad.MainActivity;

public class AnimationEndHider extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public AnimationEndHider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.mainGrid.setVisibility(View.GONE);
        // When isKeyboardShown is false, the arrow keys keep their current visibility.
        if (this.activity.isKeyboardShown) {
            this.activity.arrowKeys.setVisibility(View.GONE);
        }
    }
}
