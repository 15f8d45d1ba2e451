/*
 * Runnable that moves the arrow image to the shared cursor position and collapses edge panels the
 * cursor reaches. It uses the static cursorX together with the instance cursorY. It closes a panel
 * by clicking that panel's show/hide button, which leaves the toggle logic inside that button.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class EdgeHideChecker implements Runnable {
    public final MainActivity activity;

    public EdgeHideChecker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Restores full opacity once and then clears the flag, so later runs leave the alpha
        // untouched.
        if (activity.suppressRateCheck) {
            activity.arrowImage.setAlpha(1.0f);
            activity.suppressRateCheck = false;
        }
        activity.arrowImage.setX(MainActivity.cursorX);
        activity.arrowImage.setY(activity.cursorY);
        // Hide an edge panel when the cursor moves over it
        if (activity.keysShown && (activity.isKeyboardShown || (MainActivity.cursorX < activity.keyRecycler.getX() + activity.keyRecycler.getWidth() && activity.cursorY > activity.keyRecycler.getY() - activity.keyRecycler.getHeight()))) {
            // Clicking the toggle lets the button's own handler hide the key strip and update
            // keysShown.
            activity.mainView.findViewById(R.id.show_hide2).callOnClick();
        }
        // Shortcuts grid: collapses when the keyboard is up, or when the cursor is left of the
        // grid's first column edge and above the grid's bottom.
        if (activity.shortcutsShown && (activity.isKeyboardShown || (MainActivity.cursorX < activity.mainGrid.getX() + activity.gridColumnWidth && activity.cursorY < activity.mainGrid.getY() + activity.mainGrid.getHeight()))) {
            activity.mainView.findViewById(R.id.show_hide).callOnClick();
        }
    }
}
