package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * Dims the pad view, toggles the second panel while the keyboard is shown and marks the pad as faded.
 */
public final class DimScreenTask implements Runnable {
    public final MainActivity activity;

    public DimScreenTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.arrowImage.setAlpha(0.4f);
        // The second toggle is clicked only while the keyboard is shown and that panel is flagged
        // hidden.
        if (activity.isKeyboardShown && !activity.keysShown) {
            activity.mainView.findViewById(R.id.show_hide2).callOnClick();
        }
        // Recorded after the alpha change, marking the pad as dimmed.
        activity.suppressRateCheck = true;
    }
}
