/*
 * Screen-casting tests for MainActivity, run in landscape against a StandIn started with a name
 * and a screen size. Each test connects through Pad.connect and then drives the activity's views.
 * It checks the lines the StandIn reports (CMD, FRAME, CURSOR, POINTER, SESSION) along with the
 * activity's fields and prefs. Every test ends with leave, which waits for "SESSION ended" and
 * clears the static MainActivity.isScreening so it cannot carry over into the next test.
 */
package com.evbebex.screenpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Screen casting against the stand-in, in physical landscape (470 x 320) where the app offers it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastingTest {

    /** Connects and answers the first-run prompt: "Start Now" casts, "Not now" leaves the pad. */
    static ActivityController<MainActivity> connect(StandIn standIn, boolean start) {
        ActivityController<MainActivity> pad = Pad.connect(standIn);
        MainActivity a = pad.get();
        // The positive button casts, so the test waits for command 20 and then the first frame.
        // The trailing space in "FRAME 1 " keeps it from matching "FRAME 10".
        StandIn.waitFor(() -> a.castPromptDialog != null && a.castPromptDialog.isShowing(), "the cast prompt");
        a.castPromptDialog.getButton(start ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        if (start) {
            standIn.await("CMD 20");
            standIn.await("FRAME 1 ");
        }
        return pad;
    }

    static Bitmap shown(MainActivity a) {
        StandIn.waitFor(() -> a.screenView.getDrawable() != null, "a frame on the screen view");
        return ((BitmapDrawable) a.screenView.getDrawable()).getBitmap();
    }

    /** The stand-in's screen: blue desktop, white window in the middle, dark task bar (its colours, JPEG-blurred). */
    static void assertDesktop(Bitmap b) {
        // The sample points are the corner at (4,4), a point 30% across and 55% down, and a point
        // 4 rows above the bottom edge. These land on the desktop, the window and the task bar at
        // any frame size.
        assertColour(0x2E5A88, b.getPixel(4, 4));
        assertColour(0xFFFFFF, b.getPixel(b.getWidth() * 3 / 10, b.getHeight() * 55 / 100));
        assertColour(0x202020, b.getPixel(b.getWidth() / 2, b.getHeight() - 4));
    }

    static void assertColour(int rgb, int pixel) {
        // Shifts 0, 8 and 16 compare blue, green and red separately, each within 24, and alpha is
        // ignored; a red of 0x30 against 0x2E passes, for example.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(Integer.toHexString(pixel), rgb >> shift & 0xff, pixel >> shift & 0xff, 24);
        }
    }

    static void leave(StandIn standIn, ActivityController<MainActivity> pad) {
        Pad.leave(pad);
        standIn.await("SESSION ended");
        MainActivity.isScreening = false;
    }

    @Test
    public void promptStartsCastingShowsTheComputerAndOutlivesTheReadTimeout() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = connect(standIn, true);
            MainActivity a = pad.get();
            assertTrue(MainActivity.isScreening);
            assertEquals(View.VISIBLE, a.screenView.getVisibility());
            assertDesktop(shown(a));
            // No SESSION line means the connection was never reopened.
            standIn.await("FRAME 8 "); // 8 frames at 400 ms: past the 2 s read timeout, same session
            assertFalse(standIn.lines.stream().anyMatch(l -> l.startsWith("SESSION")));
            assertTrue(MainActivity.isConnected);
            leave(standIn, pad);
        }
    }

    @Test
    public void gridButtonStartsCastingAndStopReturnsToThePad() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = connect(standIn, false);
            MainActivity a = pad.get();
            // The grid buttons' views only exist once the shortcut grid has been built.
            StandIn.waitFor(() -> a.gridButtons[4].view != null, "the shortcut grid");
            a.gridButtons[4].view.performClick(); // "Screen cast"
            standIn.await("CMD 20");
            standIn.await("FRAME 1 ");
            assertDesktop(shown(a));
            a.portraitButtons[4].view.performClick(); // "stop"
            standIn.await("CMD 21");
            assertFalse(MainActivity.isScreening);
            // After stopping, the frame count is read and read again 2.5 s later; equal counts
            // show that no more frames arrived.
            StandIn.idle(500);
            assertEquals(0f, a.screenView.getScaleX(), 0f);
            assertTrue(a.mainGrid.getAdapter() == a.gridAdapter);
            int frames = (int) standIn.lines.stream().filter(l -> l.startsWith("FRAME")).count();
            StandIn.idle(2500);
            assertEquals(frames, (int) standIn.lines.stream().filter(l -> l.startsWith("FRAME")).count());
            assertFalse(standIn.lines.stream().anyMatch(l -> l.startsWith("SESSION")));
            assertTrue(MainActivity.isConnected);
            leave(standIn, pad);
        }
    }

    /** One finger across the pad: down, one move, up. */
    static void drag(MainActivity a, float dx, float dy) {
        // All three events share the down time t. Their event times are t, t + 20 and t + 30, and
        // they start at (200,150).
        long t = SystemClock.uptimeMillis();
        float x = 200, y = 150;
        a.cursorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.cursorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        a.cursorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void fingerMovesThePointerAndEveryFrameFormShowsThePicture() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = connect(standIn, true);
            MainActivity a = pad.get();
            assertTrue(standIn.await("FRAME 2 ").endsWith("unchanged")); // the picture stays
            assertDesktop(shown(a));
            drag(a, -30, 0); // absolute position: 683 + (int) (2 * -30 * sensitivity)
            String moved = standIn.await("CURSOR absolute");
            // 683 and 384 are half of 1366 and 768, so the pointer starts in the middle of the
            // computer's screen.
            int x = 683 + (int) (-60 * a.sensitivityScale);
            assertTrue(moved, moved.startsWith("CURSOR absolute " + x + ",384 -> pointer " + x + ",384"));
            String line = standIn.await("FRAME");
            while (!line.contains("diff")) line = standIn.await("FRAME");
            int len = Integer.parseInt(line.split(" ")[2]);
            StandIn.waitFor(() -> MainActivity.frameData.length == len, "the diff frame reassembled");
            byte[] frame = MainActivity.frameData;
            Bitmap b = BitmapFactory.decodeByteArray(frame, 0, frame.length);
            assertNotNull(line, b);
            assertDesktop(b);
            drag(a, -400, 0); // past the left edge: the computer answers with its pointer (14)
            standIn.await("POINTER sent 0,384");
            // The phone's pointer is checked first, then the arrow image after a short idle, since
            // the view moves after the pointer field.
            StandIn.waitFor(() -> a.cursorPoint.x == 0, "the phone's pointer at the computer's");
            StandIn.idle(100);
            assertEquals(0f, a.arrowImage.getX(), 0f);
            leave(standIn, pad);
        }
    }

    static void openSettings(MainActivity a) {
        // The idle gives the settings panel time to appear before its radio buttons are clicked.
        a.portraitButtons[9].view.performClick(); // "Settings"
        StandIn.idle(300);
    }

    @Test
    public void resolutionPresetAcceptedChangesTheTouchSpace() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = connect(standIn, true);
            MainActivity a = pad.get();
            openSettings(a);
            a.findViewById(R.id.resolution_low3).performClick(); // 1280 x 600
            assertTrue(standIn.await("CMD 12").contains("1280x600 fits"));
            // Pref keys combine the phone width 470 with the computer width 1366; the "-4" key
            // marks preset 4 as working.
            StandIn.waitFor(() -> MainActivity.prefs.getBoolean("RES470_1366-4", false), "the preset stored as working");
            assertEquals(4, MainActivity.prefs.getInt("RES470_1366", 1));
            assertEquals(1280, a.touchWidth);
            assertEquals(600, a.touchHeight);
            // the picture keeps the phone's 470 x 320 shape: 881 x 600 of the 1280 x 600 screen
            assertEquals(881, a.clampWidth);
            assertEquals(600, a.clampHeight);
            a.moveTouchPoint(100, 50); // near the corner: no shift
            assertEquals(100 * 470 / 881f, MainActivity.cursorX, 0.01f);
            assertEquals(50 * 320 / 600f, a.cursorY, 0.01f);
            a.moveTouchPoint(640, 300); // centre: the picture follows, the pointer stays mid-screen
            // At x = 640 the picture is shifted by about (1280 - 881) / 2 = 200, so 440 of the 881
            // columns maps to mid-screen.
            assertEquals(440 * 470 / 881f, MainActivity.cursorX, 0.01f);
            a.moveTouchPoint(1280, 600); // far corner: the picture stops at the edge
            // At 1280 the shift stops at 399, so 881 maps to the full 470 and 600 to the full 320.
            assertEquals(470f, MainActivity.cursorX, 0.01f);
            assertEquals(320f, a.cursorY, 0.01f);
            assertEquals(View.GONE, a.findViewById(R.id.performance_tip).getVisibility());
            leave(standIn, pad);
        }
    }

    @Test
    public void slowFramesShowTheTipAndARefusedResolutionRestoresThePreviousChoice() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1280x720")) {
            ActivityController<MainActivity> pad = connect(standIn, true);
            MainActivity a = pad.get();
            // The three timing fields are set together under the activity's lock, so no frame sees
            // only some of them changed.
            synchronized (a) { // 100 frames timed at 400 ms each: the next one makes the average "very bad"
                a.touchCount = 100;
                a.touchStartTime = 40000;
                a.pendingId = System.currentTimeMillis();
            }
            StandIn.waitFor(() -> a.findViewById(R.id.performance_tip).getVisibility() == View.VISIBLE, "the performance tip");
            assertEquals("Very bad, barely usable", ((TextView) a.findViewById(R.id.perform_type_name)).getText().toString());
            Button apply = a.findViewById(R.id.perform_apply);
            assertEquals("Decrease Resolution", apply.getText().toString());
            apply.performClick(); // asks for 1280 x 768, more than the computer's 720 rows
            assertTrue(standIn.await("CMD 12").contains("1280x768 does not fit"));
            // A refused preset is hidden and the selector falls back to the default. The stored
            // choice stays at 1 and the touch space stays at the computer's 1280 x 720.
            StandIn.waitFor(() -> a.findViewById(R.id.resolution_low2).getVisibility() == View.GONE, "the refused preset hidden");
            assertEquals(R.id.resolution_default, ((RadioGroup) a.findViewById(R.id.resolution_selector)).getCheckedRadioButtonId());
            assertEquals(1, MainActivity.prefs.getInt("RES470_1280", 1));
            assertEquals(1280, a.touchWidth);
            assertEquals(720, a.touchHeight);
            leave(standIn, pad);
        }
    }

    @Test
    public void qualityChoiceSendsItsLevelAndSmallerFramesFollow() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = connect(standIn, true);
            MainActivity a = pad.get();
            // 768 * 470 / 320 = 1128 columns of region width, and 3/4 of that is 846.
            assertEquals(846, shown(a).getWidth()); // medium: 3/4 of the 1128 x 768 region
            openSettings(a);
            a.findViewById(R.id.quality_low).performClick();
            standIn.await("CMD 10 picture quality 1");
            assertEquals(1, MainActivity.prefs.getInt("QF470_1366", 2));
            standIn.await("FRAME");
            // Quality 1 halves the region: 1128 / 2 = 564.
            StandIn.waitFor(() -> shown(a).getWidth() == 564, "a half-size frame");
            leave(standIn, pad);
        }
    }
}
