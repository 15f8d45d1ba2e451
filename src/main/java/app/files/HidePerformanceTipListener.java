/*
 * Animator callback that removes the performance tip from the layout (GONE) once the animation
 * ends. The view is looked up through the activity, so the tip must exist in its content view.
 */
package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * Hides the performance tip view after hint animation.
 */
public class HidePerformanceTipListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public HidePerformanceTipListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        activity.findViewById(R.id.performance_tip).setVisibility(View.GONE);
    }
}
