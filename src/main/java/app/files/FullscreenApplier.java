/*
 * Runnable that applies a fixed set of system UI visibility flags to the given view; it must be
 * posted to the UI thread.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class FullscreenApplier implements Runnable {
    public final MainActivity activity;
    public final View         view;

    public FullscreenApplier(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // Immersive sticky fullscreen with hidden navigation and status bars
        this.view.setSystemUiVisibility(5894);
    }
}
