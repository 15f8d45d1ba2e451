/*
 * An AnimatorListenerAdapter whose onAnimationEnd only calls the superclass, so the end of an
 * animation triggers no extra work.
 */
package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evbebex.screenpad.MainActivity;

public class IdleAnimatorListener extends AnimatorListenerAdapter {

    public IdleAnimatorListener(MainActivity mainActivity) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
