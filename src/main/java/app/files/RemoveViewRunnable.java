package app.files;

import android.view.ViewGroup;
import android.view.Window;

/**
 * Removes the view from the activity's content container. The indexOfChild check makes a second
 * run, or a run on a detached view, do nothing.
 */
public final class RemoveViewRunnable implements Runnable {
    public final ScreenMetrics view;

    @Override
    public final void run() {

        // Look up the activity's content container
        Window window = view.myActivity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);

        // Detach the view if it is still attached
        if (decorView.indexOfChild(view) >= 0) {
            decorView.removeView(view);
        }
    }

    public RemoveViewRunnable(ScreenMetrics keyboardView) {
        super();
        this.view = keyboardView;
    }
}
