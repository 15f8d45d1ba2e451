/*
 * Animator listener that removes the activity's key recycler from layout only once the animation
 * ends, so the recycler stays visible and keeps its space while the animation runs.
 */
package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evbebex.screenpad.MainActivity;

public class HideViewAnimListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public HideViewAnimListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.keyRecycler.setVisibility(View.GONE);
    }
}
