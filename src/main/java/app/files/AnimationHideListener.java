/*
 * Animator callback tied to one NetworkSelection screen; when the animation it is attached to
 * ends, it hides that screen's loading view by setting it to GONE.
 */
package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evbebex.screenpad.NetworkSelection;

public class AnimationHideListener extends AnimatorListenerAdapter {
    /**
     * Screen whose loadingView is hidden; set once in the constructor.
     */
    public final NetworkSelection selection;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        selection.loadingView.setVisibility(View.GONE);
    }

    public AnimationHideListener(NetworkSelection NetworkSelection) {
        this.selection = NetworkSelection;
    }
}
