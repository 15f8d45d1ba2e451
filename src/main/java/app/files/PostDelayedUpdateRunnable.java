/*
 * Wrapping the call in a Runnable lets it be posted or delayed; screenView is read from the
 * activity when run, not when built, and the animation lasts 100 ms.
 */
package app.files;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;

/**
 * Runs the scale animation on screenView, with ResetPositionListener called when it ends.
 */
public final class PostDelayedUpdateRunnable implements Runnable {
    @NonNull
    public final MainActivity activity;

    public PostDelayedUpdateRunnable(@NonNull MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        @NonNull MainActivity mainActivity = this.activity;

        @NonNull ResetPositionListener listener = new ResetPositionListener(mainActivity);

        MainActivity.animateScale(mainActivity.screenView, listener, true, 100L);
    }
}
