/*
 * When an animation ends during screening and the intro has not yet played, starts a new thread
 * that runs the settings tips with this listener; otherwise only the adapter's default runs.
 */
package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evbebex.screenpad.MainActivity;

public class StartThreadOnAnimEndListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public StartThreadOnAnimEndListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (MainActivity.isScreening && !activity.introPlayed) {
            new Thread(new ShowSettingsTipsRunnable(this)).start();
        }
    }
}
