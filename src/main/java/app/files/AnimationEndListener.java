/*
 * Animator listener whose end callback only runs the adapter's default behaviour; the activity
 * passed to the constructor is not stored.
 */
package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evbebex.screenpad.MainActivity;

public class AnimationEndListener extends AnimatorListenerAdapter {
    public AnimationEndListener(MainActivity mainActivity) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
