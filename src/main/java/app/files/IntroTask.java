package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

import java.util.concurrent.CountDownLatch;

import text.util.StringHelper;

/**
 * Plays the first-run tour on a background thread, so Thread.sleep never blocks the UI.
 * introPlayed stays true while hint popups point at the cursor view, the rows, the keyboard
 * button, the cast button, the shortcut grid, the key list and the file and settings buttons. A
 * help view is then flashed, and the 'nintro' preference is cleared.
 */
public final class IntroTask implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Marks the tour as running. It is set back to false only at the very end.
        activity.introPlayed = true;

        // The three arrays are indexed together, so each must hold as many entries as hintTitles,
        // which has five.
        String[] hintTitles = new String[]{"Track-pad", "Mouse Keys", "Scroll top-bottom, and Mouse Right-Click", "Scroll left-right, and Mouse Left-Click", "Open Keyboard"};
        String[] hintMessages = new String[]{"Move Arrow, Two-finger to Scroll and Zoom Gestures, Three to open Recent tasks, ",
                "touch One finger to Left Click, and Two fingers to Right-click..",
                "Scroll by moving finger, Instant Touch for Mouse Right-Click",
                "Scroll by moving finger, Instant Touch for Mouse Left-Click", "press to open Keyboard."};
        View[] hintFocusViews =new View[]{activity.cursorView, activity.cursorView, activity.secondRow, activity.thirdRow, activity.findViewById(R.id.hide_keyboard)};

        // Each pass rechecks the state, so the basic hints stop at the first one where screen
        // casting is on or the connection is down. All the hints after this loop are still shown.
        for (int i =0;i<hintTitles.length;i++){
            boolean flag = true;
            if (MainActivity.isScreening||!MainActivity.isConnected)flag = false;
            if (flag)activity.showHintPopup(hintTitles[i],hintMessages[i],hintFocusViews[i],500);
            else break;
        }

        // The close-keyboard hint is shown only if the keyboard is open at this point.
        if (activity.isKeyboardShown)
            activity.showHintPopupDefault("Close Keyboard", "hide keyboard", activity.findViewById(R.id.hide_keyboard));

        // The cast prompt runs only when showHintPopupDefault returns true. After a one-second
        // pause, a ScreenCastPromptTask is posted to the UI thread with a new one-count latch.
        if (activity.showHintPopupDefault("Cast Screen", "Click to get Computer Display on phone", activity.gridButtons[4].view)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            CountDownLatch countDownLatch2 = new CountDownLatch(1);
            activity.runOnUiThread(new ScreenCastPromptTask(activity, countDownLatch2));
        }

        activity.showHintPopup("Try Shortcuts","Copy, Cut, Paste, Volume buttons.", activity.mainGrid, 500);


        activity.showHintPopup("Keys","Control, Shift Alt Enter...", activity.keyRecycler, 500);


        // Reads gridButtons 4, 7, 8 and 9, so the array needs at least 10 entries with views.
        activity.showHintPopup("Get Files from Computer","Copy files on the Computer and click here.", activity.gridButtons[7].view, 500);
        activity.showHintPopup("Transfer Files to Computer.","Click and select multiple files", activity.gridButtons[8].view, 500);
        activity.showHintPopup("Settings",null, activity.gridButtons[9].view, 500);
        // Eight rounds: the help view is shown for 2 s and hidden for 1 s, about 24 s in all.
        // Afterwards HideHelpTask2 hides both overlays.
        for (int i =0;i<8;i++){
            activity.runOnUiThread(new HelpViewShower(activity));
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(new HideHelpTask(activity));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        activity.runOnUiThread(new HideHelpTask2(activity));
        // Cleared before introPlayed is reset. An exception earlier in the sequence leaves
        // both unchanged.
        StringHelper.putBoolean(MainActivity.prefs, "nintro", false);
        activity.introPlayed = false;
    }

    public IntroTask(MainActivity activity) {
        this.activity = activity;
    }
}
