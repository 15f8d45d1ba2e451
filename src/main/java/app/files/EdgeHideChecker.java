package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * Moves the floating cursor view to the stored cursor position and collapses any edge panel it
 * overlaps.
 */
public final class EdgeHideChecker implements Runnable {
    public final MainActivity activity;

    public EdgeHideChecker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A pending alpha reset is applied once, then cleared so later runs leave the alpha alone.
        if (activity.pendingAlphaReset) {
            activity.floatingView.setAlpha(1.0f);
            activity.pendingAlphaReset = false;
        }
        activity.floatingView.setX(MainActivity.cursorX);
        activity.floatingView.setY(activity.cursorY);
        // Hide an edge panel when the cursor moves over it
        if (activity.leftEdgeEnabled && (activity.isKeyboardShown || (MainActivity.cursorX < activity.leftEdgeView.getX() + activity.leftEdgeView.getWidth() && activity.cursorY > activity.leftEdgeView.getY() - activity.leftEdgeView.getHeight()))) {
            activity.contentView.findViewById(R.id.show_hide2).callOnClick();
        }
        // For both panels, a shown keyboard collapses the panel whatever the cursor position;
        // clicking the panel's toggle does the hiding.
        if (activity.rightEdgeEnabled && (activity.isKeyboardShown || (MainActivity.cursorX < activity.rightEdgeView.getX() + activity.rightEdgeWidth && activity.cursorY < activity.rightEdgeView.getY() + activity.rightEdgeView.getHeight()))) {
            activity.contentView.findViewById(R.id.show_hide).callOnClick();
        }
    }
}
