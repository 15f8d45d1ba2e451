package com.evbebex.screenpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import androidx.recyclerview.widget.RecyclerView;

import app.files.ScreenMetrics;
import app.files.ScreenState;

/** Trackpad, keyboard, key row, shortcut grid, context menu and hint pop-ups against the computer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {

    /** Connects with the first-connection hints already seen, so no overlay waits for a tap. */
    static ActivityController<MainActivity> open(StandIn standIn) {
        // Marks the hints as seen before connecting, so no hint overlay takes the first touches.
        NetworkSelectionTest.skipIntro();
        intro(false);
        return Pad.connect(standIn);
    }

    static void intro(boolean show) {
        // Uses commit, not apply, so the flag is written before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("SCREENPAD", 0).edit().putBoolean("nintro", show).commit();
    }

    /** Dispatches one touch event to the view; xy holds one x,y pair per finger. */
    static void touch(View view, int action, float... xy) {
        // n = xy.length / 2, so an odd last value is ignored. Pointer i gets id i, so pointer
        // index and id match, which the ACTION_POINTER_DOWN masks below depend on. The event is
        // made with no meta state, no buttons and a precision of 1. It is recycled once
        // dispatched.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static View gridButton(MainActivity activity, String label) {
        // Builds the cell for the first button with that label from the grid adapter. The test
        // clicks it outside any layout.
        for (int i = 0; i < activity.gridButtons.length; i++) {
            if (activity.gridButtons[i].label.equals(label)) return activity.gridAdapter.getView(i, null, activity.mainGrid);
        }
        throw new AssertionError(label);
    }

    static void tapKey(MainActivity activity, String label) {
        // The key's click must be handled (performClick returns true). Otherwise a key with no
        // listener would pass silently.
        for (app.files.KeyInfo key : activity.keyInfos) {
            if (key.label.equals(label)) {
                assertTrue(key.layout.performClick());
                return;
            }
        }
        throw new AssertionError(label);
    }

    static InputConnection openKeyboard(MainActivity activity) {
        // The same button opens and hides the keyboard. The test waits for isKeyboardShown and
        // then asks the static keyboardInput view for its connection.
        activity.findViewById(R.id.hide_keyboard).performClick();
        StandIn.waitFor(() -> activity.isKeyboardShown, "the keyboard to open");
        return MainActivity.keyboardInput.onCreateInputConnection(new EditorInfo());
    }

    /** Types one character as the soft keyboard commits it and waits for the stand-in to type it. */
    static String type(StandIn standIn, InputConnection ic, String ch, String expected) {
        // Commits the text with the cursor after it and returns the whole matching log line, so
        // callers can check what follows.
        ic.commitText(ch, 1);
        return standIn.await("CMD 8 " + expected);
    }

    @Test
    public void trackpadMovesThePointerAndClicks() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = open(standIn);
            View v = pad.get().cursorView;
            // one finger drag: relative UDP steps
            touch(v, MotionEvent.ACTION_DOWN, 100, 100);
            // A drag of +10,-5 from the down point gives one relative step of 10,-5.
            touch(v, MotionEvent.ACTION_MOVE, 110, 95);
            assertTrue(standIn.await("CURSOR relative").startsWith("CURSOR relative 10,-5 -> pointer"));
            touch(v, MotionEvent.ACTION_UP, 110, 95);
            // tap: click after 200 ms
            touch(v, MotionEvent.ACTION_DOWN, 50, 50);
            // The click for a tap comes only after the tap's delay, so the test waits for the log
            // line.
            touch(v, MotionEvent.ACTION_UP, 50, 50);
            standIn.await("CMD 64 click");
            // tap then touch again and drag: drag start, move, drag end
            touch(v, MotionEvent.ACTION_DOWN, 50, 50);
            // A second touch right after a tap starts a drag. Its move and release give drag end.
            touch(v, MotionEvent.ACTION_UP, 50, 50);
            touch(v, MotionEvent.ACTION_DOWN, 50, 50);
            standIn.await("CMD 65 drag start");
            touch(v, MotionEvent.ACTION_MOVE, 60, 50);
            standIn.await("CURSOR relative 10,0");
            touch(v, MotionEvent.ACTION_UP, 60, 50);
            standIn.await("CMD 66 drag end");
            StandIn.idle(250);
            // two-finger tap: right click
            touch(v, MotionEvent.ACTION_DOWN, 50, 50);
            // The second finger goes down at index 1, shifted into the action, and lifting within
            // a tap is a right click.
            touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 50, 150, 50);
            touch(v, MotionEvent.ACTION_UP, 50, 50);
            standIn.await("CMD 70 right click");
            // two fingers moving down: scroll, also as the first gesture after start; spreading: zoom in
            ScreenState.downX = new URLClassLoader(new URL[]{new File("target/classes").toURI().toURL()}, null)
                    .loadClass(ScreenState.class.getName()).getField("downX").getFloat(null); // its value at start
            // Both fingers move down 10 at a fixed spread of 100, which scrolls down and does not
            // zoom. The first move only sets the start point.
            touch(v, MotionEvent.ACTION_DOWN, 50, 50);
            touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 50, 150, 50);
            touch(v, MotionEvent.ACTION_MOVE, 50, 50, 150, 50);
            touch(v, MotionEvent.ACTION_MOVE, 50, 60, 150, 60);
            standIn.await("CMD 2 scroll vertical -1 (down)");
            assertFalse(standIn.lines.stream().anyMatch(l -> l.startsWith("CMD 14")));
            // The spread grows from 100 to 150, which zooms in.
            touch(v, MotionEvent.ACTION_MOVE, 50, 60, 200, 60);
            standIn.await("CMD 14 zoom in");
            touch(v, MotionEvent.ACTION_UP, 50, 60);
            // two fingers moving right: horizontal scroll, Shift up a second later
            touch(v, MotionEvent.ACTION_DOWN, 50, 50);
            touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 50, 150, 50);
            touch(v, MotionEvent.ACTION_MOVE, 50, 50, 150, 50);
            // Both fingers move 10 to the right, a horizontal scroll. Shift up is logged about a
            // second after the fingers lift.
            touch(v, MotionEvent.ACTION_MOVE, 60, 50, 160, 50);
            touch(v, MotionEvent.ACTION_UP, 60, 50);
            standIn.await("CMD 3 scroll horizontal -1 (right)");
            standIn.await("CMD 63 Shift up");
            // three fingers swiping down
            touch(v, MotionEvent.ACTION_DOWN, 50, 50);
            // The third finger goes down at index 2. Moving all three 15 down is the swipe.
            touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 50, 100, 50);
            touch(v, MotionEvent.ACTION_POINTER_DOWN | 2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 50, 100, 50, 150, 50);
            touch(v, MotionEvent.ACTION_MOVE, 50, 65, 100, 65, 150, 65);
            standIn.await("CMD 40 three-finger swipe");
            touch(v, MotionEvent.ACTION_UP, 50, 65);
            Pad.leave(pad);
        }
    }

    @Test
    public void stripsBelowThePadScrollAndClick() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = open(standIn);
            View second = pad.get().secondRow, third = pad.get().thirdRow;
            // On the second strip a drag up of 10 scrolls up and a tap is a right click. On the
            // third strip a drag right scrolls horizontally and then releases Shift, and a tap is
            // a left click.
            touch(second, MotionEvent.ACTION_DOWN, 10, 100);
            touch(second, MotionEvent.ACTION_MOVE, 10, 90);
            standIn.await("CMD 2 scroll vertical 1 (up)");
            touch(second, MotionEvent.ACTION_UP, 10, 90);
            touch(second, MotionEvent.ACTION_DOWN, 10, 100);
            touch(second, MotionEvent.ACTION_UP, 10, 100);
            standIn.await("CMD 70 right click");
            touch(third, MotionEvent.ACTION_DOWN, 100, 10);
            touch(third, MotionEvent.ACTION_MOVE, 110, 10);
            standIn.await("CMD 3 scroll horizontal -1 (right)");
            touch(third, MotionEvent.ACTION_UP, 110, 10);
            standIn.await("CMD 63 Shift up");
            touch(third, MotionEvent.ACTION_DOWN, 100, 10);
            touch(third, MotionEvent.ACTION_UP, 100, 10);
            standIn.await("CMD 64 click");
            Pad.leave(pad);
        }
    }

    @Test
    public void keyboardTypesTextAndSendsItsKeys() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = open(standIn);
            MainActivity activity = pad.get();
            InputConnection ic = openKeyboard(activity);
            // The arrow keys appear with the keyboard. Their box must not overlap the hide
            // button's box on screen.
            assertEquals(View.VISIBLE, activity.arrowKeys.getVisibility());
            StandIn.idle(50);
            View button = activity.findViewById(R.id.hide_keyboard);
            int[] b = new int[2], k = new int[2];
            button.getLocationOnScreen(b);
            activity.arrowKeys.getLocationOnScreen(k);
            assertFalse(Rect.intersects(new Rect(b[0], b[1], b[0] + button.getWidth(), b[1] + button.getHeight()),
                    new Rect(k[0], k[1], k[0] + activity.arrowKeys.getWidth(), k[1] + activity.arrowKeys.getHeight())));
            String last = null;
            // Each typed character is logged with the line so far. After "Hello 12" the last line
            // ends with the whole text.
            for (char c : "Hello 12".toCharArray()) last = type(standIn, ic, String.valueOf(c), "type '" + c + "'");
            assertTrue(last, last.endsWith("line \"Hello 12\""));
            // Deleting one character sends a backspace, and the hint shows the line without its
            // last character.
            ic.deleteSurroundingText(1, 0);
            assertEquals("CMD 7 backspace", standIn.await("CMD 7"));
            assertEquals("Hello 1", MainActivity.keyboardInput.getHint().toString());
            // Done sends Enter together with the current line.
            MainActivity.keyboardInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
            standIn.await("CMD 8 type Enter: line \"Hello 1\"");
            // The four arrows, by their tags, send up, down, left and right.
            for (String tag : new String[]{"UP", "DW", "LF", "RT"}) {
                View arrow = activity.arrowKeys.findViewWithTag(tag);
                touch(arrow, MotionEvent.ACTION_DOWN, 1, 1);
                touch(arrow, MotionEvent.ACTION_UP, 1, 1);
            }
            standIn.await("CMD 57 arrow up");
            standIn.await("CMD 58 arrow down");
            standIn.await("CMD 59 arrow left");
            standIn.await("CMD 60 arrow right");
            // Windows is tapped twice: the first tap presses it and the second releases it.
            for (String key : new String[]{"Esc", "Enter", "delete", "Windows", "Windows"}) tapKey(activity, key);
            standIn.await("CMD 56 Esc");
            standIn.await("CMD 53 Enter");
            standIn.await("CMD 44 delete");
            standIn.await("CMD 74 Windows down");
            standIn.await("CMD 75 Windows up");
            // Hiding the keyboard hides the arrow keys again.
            activity.findViewById(R.id.hide_keyboard).performClick();
            assertFalse(activity.isKeyboardShown);
            assertEquals(View.GONE, activity.arrowKeys.getVisibility());
            // A key row that showed the delete icon, bound again for Esc as a scrolled list does, shows the text alone
            RecyclerView.ViewHolder row = activity.keyAdapter.onCreateViewHolder(activity.keyRecycler, 0);
            activity.keyAdapter.onBindViewHolder(row, 2);
            activity.keyAdapter.onBindViewHolder(row, 0);
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.button_name).getVisibility());
            assertEquals(View.GONE, row.itemView.findViewById(R.id.btn_image).getVisibility());
            Pad.leave(pad);
        }
    }

    @Test
    public void ctrlThenLetterArrivesAsShortcutAndReleases() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = open(standIn);
            MainActivity activity = pad.get();
            InputConnection ic = openKeyboard(activity);
            // Two modifiers held and one letter arrive as one shortcut, and both modifiers are
            // released afterwards.
            tapKey(activity, "Ctrl");
            standIn.await("CMD 49 Ctrl down");
            tapKey(activity, "Alt");
            standIn.await("CMD 51 Alt down");
            type(standIn, ic, "c", "type shortcut Ctrl+Alt+c");
            standIn.await("CMD 50 Ctrl up");
            standIn.await("CMD 52 Alt up");
            Pad.leave(pad);
        }
    }

    @Test
    public void modifierStaysForCtrlZAndShortcutButtonsReleaseIt() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = open(standIn);
            MainActivity activity = pad.get();
            InputConnection ic = openKeyboard(activity);
            tapKey(activity, "Ctrl");
            standIn.await("CMD 49 Ctrl down");
            type(standIn, ic, "z", "type shortcut Ctrl+z");
            type(standIn, ic, "z", "type shortcut Ctrl+z");
            // Ctrl stays down across two shortcuts, state 1, with no release logged.
            assertEquals(1, activity.keyInfos[MainActivity.ctrlKeyIndex].state);
            assertFalse(standIn.lines.toString().contains("CMD 50"));
            tapKey(activity, "Shift");
            standIn.await("CMD 54 Shift down");
            // A grid shortcut releases every held modifier before its own command, and the key
            // states return to 0.
            gridButton(activity, "paste").performClick();
            standIn.await("CMD 50 Ctrl up");
            standIn.await("CMD 63 Shift up");
            standIn.await("CMD 42 paste");
            assertEquals(0, activity.keyInfos[MainActivity.ctrlKeyIndex].state);
            assertEquals(0, activity.keyInfos[MainActivity.shiftKeyIndex].state);
            Pad.leave(pad);
        }
    }

    @Test
    public void keyFilterHandlesDeletedAndReplacedText() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = open(standIn);
            MainActivity activity = pad.get();
            InputConnection ic = openKeyboard(activity);
            // the first input after opening is dropped when it is not a letter
            ic.commitText("1", 1);
            type(standIn, ic, "a", "type 'a'");
            type(standIn, ic, "b", "type 'b'");
            // a selection replaced by one character: that character alone, no backspace
            ic.setSelection(0, 2);
            // Replacing the selected "ab" with "x" types only the "x". The field now holds "x",
            // while the computer's line reads "abx" because no backspaces were sent.
            type(standIn, ic, "x", "type 'x' (U+0078) -> line \"abx\"");
            assertEquals("x", MainActivity.keyboardInput.getText().toString());
            // a deleted character: one backspace, and the hint loses its last character
            ic.deleteSurroundingText(1, 0);
            standIn.await("CMD 7 backspace");
            // The hint follows the computer's line: "abx" loses its last character and becomes
            // "ab".
            assertEquals("ab", MainActivity.keyboardInput.getHint().toString());
            // backspace on the empty field reaches the activity as a key
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            standIn.await("CMD 7 backspace");
            assertEquals("a", MainActivity.keyboardInput.getHint().toString());
            // clearing the field after Done sends Enter and no backspace
            type(standIn, ic, "q", "type 'q'");
            MainActivity.keyboardInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
            standIn.await("CMD 8 type Enter: line \"aq\"");
            // Done clears the field. The 300 ms idle gives any backspace from that clearing time
            // to reach the log before it is checked.
            assertEquals("", MainActivity.keyboardInput.getText().toString());
            StandIn.idle(300);
            assertFalse(standIn.lines.toString().contains("CMD 7"));
            Pad.leave(pad);
        }
    }

    @Test
    public void shortcutGridSendsCommandsAndOpensPages() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = open(standIn);
            MainActivity activity = pad.get();
            // Each pair is a grid label and the log line its click must produce.
            String[][] buttons = {{"copy", "CMD 41 copy"}, {"cut", "CMD 43 cut"}, {"paste", "CMD 42 paste"},
                    {"This pc", "CMD 45 open This PC"}, {"volume down", "CMD 23 volume down"}, {"volume up", "CMD 22 volume up"}};
            for (String[] b : buttons) {
                gridButton(activity, b[0]).performClick();
                standIn.await(b[1]);
            }
            // The settings button opens the settings page. Rotate stores LOCK_ROTATE as 1 and asks
            // for landscape.
            gridButton(activity, "settings").performClick();
            assertEquals(View.VISIBLE, activity.settingsPage.getVisibility());
            gridButton(activity, "rotate").performClick();
            assertEquals(1, MainActivity.prefs.getInt("LOCK_ROTATE", 0));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
            Pad.leave(pad);
        }
    }

    @Test
    public void moreOpensContextMenuWhoseItemsSendTheirNumber() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = open(standIn);
            MainActivity activity = pad.get();
            gridButton(activity, "more").performClick();
            StandIn.idle(50);
            assertEquals(10, activity.contextMenu.size());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ListView list = ((AlertDialog) dialog).getListView();
            list.performItemClick(null, 2, 2);
            standIn.await("CMD 27 menu item 3 (Open Notepad)");
            Pad.leave(pad);
        }
    }

    @Test
    public void firstConnectionShowsEachHintOnceOverItsControl() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            // Hints are switched on before connecting, so the first one appears over the trackpad.
            intro(true);
            ActivityController<MainActivity> pad = Pad.connect(standIn);
            MainActivity activity = pad.get();
            StandIn.waitFor(() -> activity.settingsPanel != null && activity.settingsPanel.getParent() != null, "the first hint");
            ScreenMetrics first = activity.settingsPanel;
            assertEquals("Track-pad", first.titleView.getText().toString());
            assertSame(activity.cursorView, first.anchor);
            StandIn.waitFor(() -> first.getHeight() > 0, "the hint's layout");
            // Once laid out, the card must fit inside the hint's own height.
            assertTrue(first.card.getHeight() > 0 && first.card.getTop() >= 0 && first.card.getBottom() <= first.getHeight());
            // Tapping the hint removes it and stores its "t:" flag as seen. A seen hint is refused
            // when asked for again, and the next hint, "Mouse Keys", follows.
            first.performClick();
            assertTrue(first.getParent() == null);
            StandIn.waitFor(() -> !MainActivity.prefs.getBoolean("t:Track-pad", true), "the hint marked as seen");
            assertFalse(activity.showHintPopup("Track-pad", "again", activity.cursorView, 0));
            StandIn.waitFor(() -> activity.settingsPanel != first && activity.settingsPanel.getParent() != null, "the second hint");
            assertEquals("Mouse Keys", activity.settingsPanel.titleView.getText().toString());
            Pad.leave(pad);
        }
    }

    @Test
    public void cursorStepIsClampedToASignedByte() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = open(standIn);
            View v = pad.get().cursorView;
            // A move of +200,-300 is clamped to 127,-128. The next move is measured from the last
            // finger position, 500,0: 371-500 = -129 and 128-0 = 128, clamped to -128,127.
            touch(v, MotionEvent.ACTION_DOWN, 300, 300);
            touch(v, MotionEvent.ACTION_MOVE, 500, 0);
            assertTrue(standIn.await("CURSOR relative").startsWith("CURSOR relative 127,-128 "));
            StandIn.idle(50);
            touch(v, MotionEvent.ACTION_MOVE, 371, 128);
            assertTrue(standIn.await("CURSOR relative").startsWith("CURSOR relative -128,127 "));
            touch(v, MotionEvent.ACTION_UP, 371, 128);
            Pad.leave(pad);
        }
    }
}
