package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * Moves the on-screen arrow image to the activity's cursor position. When the cursor moves left or
 * up by two or more units over a shown panel, it clicks that panel's hide button.
 */
public final class UpdateCursorTask implements Runnable {
    public final MainActivity activity;
    public final short dx;
    public final short dy;

    @Override
    public final void run() {
        // A set suppressRateCheck makes the arrow fully opaque again and clears the flag, so this
        // happens once per setting.
        if (activity.suppressRateCheck) {
            activity.arrowImage.setAlpha(1.0f);
            activity.suppressRateCheck = false;
        }
        activity.arrowImage.setX(MainActivity.cursorX);
        activity.arrowImage.setY(activity.cursorY);
        // Example: a dx of -2 or less hides the key list through show_hide2. This happens only
        // while keys are shown and the cursor is left of the list's right edge and below its top
        // minus its height.
        if (dx < -1) {
            if (activity.keysShown&&MainActivity.cursorX < activity.keyRecycler.getX()+activity.keyRecycler.getWidth()&&activity.cursorY > activity.keyRecycler.getY()-activity.keyRecycler.getHeight()) {
                activity.mainView.findViewById(R.id.show_hide2).callOnClick();

            }
        }

        if (dy < -1) {
            if (activity.shortcutsShown&&MainActivity.cursorX < activity.mainGrid.getX()+activity.gridColumnWidth&&activity.cursorY < activity.mainGrid.getY()+activity.mainGrid.getHeight()) {
                activity.mainView.findViewById(R.id.show_hide).callOnClick();
            }
        }
    }

    public UpdateCursorTask(MainActivity activity, short dx, short dy) {
        this.activity = activity;
        this.dx = dx;
        this.dy = dy;
    }
}
