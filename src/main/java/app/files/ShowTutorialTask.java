package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

import text.util.StringHelper;

/**
 * Plays the screen-cast tour on a background thread after a 500 ms pause. introPlayed stays true
 * while hint popups walk through the trackpad, the rows, the keyboard, the shortcut grid and the
 * keys. The shortcut and key panels are opened if they are hidden, and further hints point at
 * portraitButtons 4, 7, 8 and 9. At the end introPlayed is reset and the 'sintro' flag is cleared.
 */
public final class ShowTutorialTask implements Runnable {
    public final MainActivity activity;


    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.introPlayed = true;

        try {
            Thread.sleep(500);} catch (InterruptedException e){e.printStackTrace();}

        String[] hintTitles = new String[]{"Track-pad", "Mouse Keys", "Scroll top-bottom, and Mouse Right-Click", "Scroll left-right, and Mouse Left-Click", "Open Keyboard"};
        String[] hintMessages = new String[]{"Move Arrow, Two-finger to Scroll and Zoom Gestures, Three to open Recent tasks, ",
                "touch One finger to Left Click, and Two fingers to Right-click..",
                "Scroll by moving finger, Instant Touch for Mouse Right-Click",
                "Scroll by moving finger, Instant Touch for Mouse Left-Click", "press to open Keyboard."};
        View[] hintFocusViews =new View[]{activity.cursorView, activity.cursorView, activity.secondRow, activity.thirdRow, activity.findViewById(R.id.hide_keyboard)};

        // The first-run tour requires no casting; this loop shows the basic hints only while
        // connected and screen casting. It also stops as soon as a showHintPopup call returns
        // false. The hints after the loop run either way.
        for (int i =0;i<hintTitles.length;i++){
            if (MainActivity.isConnected&&MainActivity.isScreening){
                if (!activity.showHintPopup(hintTitles[i],hintMessages[i],hintFocusViews[i],500))break;
            }
            else break;
        }

        if (activity.isKeyboardShown)
            activity.showHintPopup("Close Keyboard", "hide keyboard", activity.findViewById(R.id.hide_keyboard), 500);

        activity.showHintPopup("Try Shortcuts","Copy, Cut, Paste, Volume buttons.", activity.mainGrid, 500);
        activity.showHintPopup("Hide or Show Shortcut Buttons.",null, activity.findViewById(R.id.show_hide), 500);

        activity.showHintPopup("Keys","Control, Shift Alt Enter...", activity.keyRecycler, 500);
        // A ShowHideClickTask is posted to the UI thread only when shortcutsShown is false. The
        // same holds for keysShown and ClickShowHideRunnable below.
        if (!activity.shortcutsShown)activity.runOnUiThread(new ShowHideClickTask(activity));
        // Reads portraitButtons 4, 7, 8 and 9, so the array needs at least 10 entries with views.
        activity.showHintPopup("Stop Screen Casting", "Stop Screen Cast and go to Normal Mode", activity.portraitButtons[4].view, 500);
        if (!activity.keysShown)activity.runOnUiThread(new ClickShowHideRunnable(activity));
        activity.showHintPopup("Hide or Show Keys.",null, activity.findViewById(R.id.show_hide2), 500);
        activity.showHintPopup("Get Files from Computer.","Copy files on the Computer and click here.", activity.portraitButtons[7].view, 500);
        activity.showHintPopup("Transfer Files to Computer.","Click and select multiple files", activity.portraitButtons[8].view, 500);
        activity.showHintPopup("Change Screen-Cast Settings.",null, activity.portraitButtons[9].view, 500);
        // introPlayed is reset before the preference is written, the reverse of the first-run
        // tour's order.
        activity.introPlayed = false;
        StringHelper.putBoolean(MainActivity.prefs, "sintro", false);
    }

    public ShowTutorialTask(MainActivity activity) {
        this.activity = activity;
    }
}
