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
        if (activity.cursorHidden) {
            activity.cursorView.setAlpha(1.0f);
            activity.cursorHidden = false;
        }
        // The position comes from cursorX and cursorY; dx and dy only decide the auto-collapse
        // checks below.
        activity.cursorView.setX((float) MainActivity.cursorX);
        activity.cursorView.setY((float) activity.cursorY);
        final MainActivity activity = this.activity;
        // A leftward step of 2 or more over the open keys panel collapses it by clicking
        // show_hide2.
        if (s < -1) {
            if (activity.keysShown&&(float)MainActivity.cursorX < (float)activity.keysPanel.getX()+(float)activity.keysPanel.getWidth()&&(float)activity.cursorY > activity.keysPanel.getY()-(float)activity.keysPanel.getHeight()) {
                activity.mainView.findViewById(R.id.show_hide2).callOnClick();

            }
        }

        // An upward step of 2 or more over the open shortcuts panel collapses it by clicking
        // show_hide.
        if (s2 < -1) {
            if (activity.shortcutsShown&&(float)MainActivity.cursorX < (float)activity.shortcutsPanel.getX()+activity.shortcutsWidth&&(float)activity.cursorY < (float)activity.shortcutsPanel.getY()+(float)activity.shortcutsPanel.getHeight()) {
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
