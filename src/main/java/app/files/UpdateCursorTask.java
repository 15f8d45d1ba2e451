package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class UpdateCursorTask implements Runnable {
    public final MainActivity activity;
    public final short dx;
    public final short dy;

    @Override
    public final void run() {
        short s = dx;
        short s2 = dy;
        // Shows the cursor again on the first update after it was hidden.
        if (activity.suppressRateCheck) {
            activity.arrowImage.setAlpha(1.0f);
            activity.suppressRateCheck = false;
        }
        // The position comes from cursorX and cursorY; dx and dy only decide the auto-collapse
        // checks below.
        activity.arrowImage.setX((float) MainActivity.cursorX);
        activity.arrowImage.setY((float) activity.cursorY);
        final MainActivity activity = this.activity;
        // A leftward step of 2 or more over the open keys panel collapses it by clicking
        // show_hide2.
        if (s < -1) {
            if (activity.keysShown&&(float)MainActivity.cursorX < (float)activity.keyRecycler.getX()+(float)activity.keyRecycler.getWidth()&&(float)activity.cursorY > activity.keyRecycler.getY()-(float)activity.keyRecycler.getHeight()) {
                activity.mainView.findViewById(R.id.show_hide2).callOnClick();

            }
        }

        // An upward step of 2 or more over the open shortcuts panel collapses it by clicking
        // show_hide.
        if (s2 < -1) {
            if (activity.shortcutsShown&&(float)MainActivity.cursorX < (float)activity.mainGrid.getX()+activity.gridColumnWidth&&(float)activity.cursorY < (float)activity.mainGrid.getY()+(float)activity.mainGrid.getHeight()) {
                activity.mainView.findViewById(R.id.show_hide).callOnClick();
            }
        }
    }

    public UpdateCursorTask(MainActivity mainActivity, short s, short s2) {
        this.activity = mainActivity;
        this.dx = s;
        this.dy = s2;
    }
}
