/*
 * Robolectric tests for the app's screens: the intro slides and where they lead, the computer
 * list's email form and install help, the pad's settings page while connected to a StandIn named
 * Desk, and the rating dialogs shown on some connections. All state goes through the "SCREENPAD"
 * preferences and a few static fields of MainActivity, which the tests read back after each click.
 * Connected tests use Pad.connect, then Pad.leave, and await "SESSION ended" before the next
 * connect or before the StandIn closes, so each new session starts after the last one ended.
 */
package com.evbebex.screenpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import app.files.ButtonEntry;
import app.files.NetworkScanTask;
import app.files.ShowNetworkHintRunnable;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SCREENPAD", Context.MODE_PRIVATE);
    }

    static void idle() {
        StandIn.idle(0);
    }

    /**
     * Takes the launcher's or slides' next started intent, checks its target class and returns it,
     * so the caller can build that activity from it.
     */
    static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the slide's title, image, text and its three tips are shown and NEXT is back. */
    static void showsSlide(MainActivity2 slides, int index) {
        // The slide's views are filled in later, so the check waits for all of them: the title,
        // three tip rows (the third with the expected text) and a visible NEXT button.
        StandIn.waitFor(() -> {
            LinearLayout tips = slides.findViewById(R.id.tips);
            return MainActivity2.slideTitles[index].equals(((TextView) slides.findViewById(R.id.txt1)).getText().toString())
                    && tips.getChildCount() == 3 && slides.findViewById(R.id.next_button).getVisibility() == View.VISIBLE
                    && slides.getTipTexts()[index][2].equals(((TextView) tips.getChildAt(2).findViewById(R.id.tick_point)).getText().toString());
        }, "slide " + index);
        assertEquals(MainActivity2.slideDescriptions[index], ((TextView) slides.findViewById(R.id.txt2)).getText().toString());
    }

    static MainActivity2 firstLaunch() {
        // No skipIntro here: with empty preferences the list finishes on creation and starts the
        // slides.
        ActivityController<NetworkSelection> launcher = Robolectric.buildActivity(NetworkSelection.class).create();
        assertTrue(launcher.get().isFinishing());
        MainActivity2 slides = Robolectric.buildActivity(MainActivity2.class, started(launcher.get(), MainActivity2.class)).setup().get();
        showsSlide(slides, 0);
        // On the first slide of a first launch the skip button is hidden.
        assertEquals(View.GONE, slides.skipButton.getVisibility());
        return slides;
    }

    @Test
    public void introSlidesGoOnAndBackAndFinishOnTheList() {
        MainActivity2 slides = firstLaunch();
        Button next = slides.findViewById(R.id.next_button);
        next.performClick();
        showsSlide(slides, 1);
        // Past the first slide, the skip button reads BACK and goes back one slide.
        assertEquals("BACK", slides.skipButton.getText().toString());
        slides.skipButton.performClick();
        showsSlide(slides, 0);
        assertEquals("SKIP", slides.skipButton.getText().toString());
        next.performClick();
        showsSlide(slides, 1);
        next.performClick();
        showsSlide(slides, 2);
        // On the last slide (index 2) NEXT reads FINISH, and a tap opens the list.
        assertEquals("FINISH", next.getText().toString());
        next.performClick();
        started(slides, NetworkSelection.class);
        assertTrue(slides.isFinishing());
        // Finishing stores first_time_slide as false, which stops the list from redirecting on its
        // next creation.
        assertFalse(prefs().getBoolean("first_time_slide", true));
        // The intro doesn't come again: the list stays.
        ActivityController<NetworkSelection> list = Robolectric.buildActivity(NetworkSelection.class).create();
        // The scan timer is cancelled at once, so this check does not probe the machine's own
        // addresses.
        list.get().timer.cancel();
        assertFalse(list.get().isFinishing());
        list.destroy();
    }

    @Test
    public void introSkipOpensTheList() {
        MainActivity2 slides = firstLaunch();
        slides.findViewById(R.id.next_button).performClick();
        showsSlide(slides, 1);
        slides.skipButton.performClick();
        showsSlide(slides, 0);
        // Once the user has gone back to the first slide, the skip button stays visible and reads
        // SKIP; a tap opens the list and also marks the intro done.
        assertEquals(View.VISIBLE, slides.skipButton.getVisibility());
        slides.skipButton.performClick();
        started(slides, NetworkSelection.class);
        assertTrue(slides.isFinishing());
        assertFalse(prefs().getBoolean("first_time_slide", true));
    }

    /** The computer list, its scan stopped (it would probe this machine's own addresses). */
    static ActivityController<NetworkSelection> list() {
        NetworkSelectionTest.skipIntro();
        ActivityController<NetworkSelection> controller = Robolectric.buildActivity(NetworkSelection.class).setup();
        controller.get().timer.cancel();
        return controller;
    }

    static void send(NetworkSelection selection, String email) {
        ((EditText) selection.findViewById(R.id.email)).setText(email);
        selection.findViewById(R.id.send_mail).performClick();
        assertEquals(View.VISIBLE, selection.findViewById(R.id.pbar).getVisibility());
    }

    static void showsHint(NetworkSelection selection, int text) {
        TextView hint = selection.findViewById(R.id.error_hint);
        // The hint appears after the request ends, so the test waits for it; the send button is
        // then back and the progress bar hidden.
        StandIn.waitFor(() -> hint.getVisibility() == View.VISIBLE, "the error hint");
        assertEquals(selection.getString(text), hint.getText().toString());
        assertEquals(View.VISIBLE, selection.findViewById(R.id.send_mail).getVisibility());
        assertEquals(View.INVISIBLE, selection.findViewById(R.id.pbar).getVisibility());
    }

    @Test
    public void emailFormSendsTheLinkAndShowsTheConfirmation() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk")) {
            ActivityController<NetworkSelection> controller = list();
            NetworkSelection selection = controller.get();
            send(selection, "me@example.com");
            standIn.await("MAIL link http://127.0.0.1:8053/download sent to me@example.com");
            StandIn.waitFor(() -> selection.findViewById(R.id.confirmation).getVisibility() == View.VISIBLE, "the confirmation card");
            assertEquals("Installation link is sent to this Email, Download Software from given Link.",
                    ((TextView) selection.findViewById(R.id.d_link)).getText().toString());
            // A sent link is remembered in isMailSubmitted.
            assertTrue(prefs().getBoolean("isMailSubmitted", false));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void emailAnswerFalseShowsWrongEmailUntilTypingAndAnErrorShowsNoInternet() throws Exception {
        ActivityController<NetworkSelection> controller = list();
        NetworkSelection selection = controller.get();
        try (StandIn standIn = new StandIn("--name", "Desk")) {
            // "bad@" is refused by the StandIn, which the form shows as a wrong email.
            send(selection, "bad@");
            standIn.await("MAIL refused \"bad@\"");
            showsHint(selection, R.string.entered_wrong_email);
            ((EditText) selection.findViewById(R.id.email)).getText().append("x");
            // One typed character hides the hint again.
            assertEquals(View.GONE, selection.findViewById(R.id.error_hint).getVisibility());
        }
        // With the StandIn closed, the test binds port 8053 itself so the request gets a 503.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8053), 0);
        server.createContext("/link", exchange -> {
            exchange.sendResponseHeaders(503, -1); // no body
            exchange.close();
        });
        server.start();
        try {
            send(selection, "me@example.com");
            showsHint(selection, R.string.plz_turn_on_internet);
            // A failed request shows the no-internet hint, and neither the confirmation nor the
            // submitted flag appears.
            assertEquals(View.GONE, selection.findViewById(R.id.confirmation).getVisibility());
            assertFalse(prefs().getBoolean("isMailSubmitted", false));
        } finally {
            server.stop(0);
        }
        // With the server stopped, the connection itself fails, which gives the same hint.
        send(selection, "me@example.com");
        showsHint(selection, R.string.plz_turn_on_internet);
        controller.pause().stop().destroy();
    }

    @Test
    public void helpDialogOpensTheHelpPageAndBackReturnsToTheList() {
        ActivityController<NetworkSelection> controller = list();
        NetworkSelection selection = controller.get();
        selection.findViewById(R.id.help_button).performClick();
        // The negative button closes the dialog and leaves showDownloadHelp set.
        selection.helpDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(selection.helpDialog.isShowing());
        assertTrue(selection.showDownloadHelp);

        selection.findViewById(R.id.help_button).performClick();
        assertTrue(selection.helpDialog.isShowing());
        selection.helpDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(selection.helpDialog.isShowing());
        ShadowActivity.IntentForResult forResult = shadowOf(selection).getNextStartedActivityForResult();
        // The help page is started for a result with request code 204.
        assertEquals(204, forResult.requestCode);
        // The list is paused before the help page starts and stopped after it, as in a real switch
        // between activities.
        controller.pause();
        ActivityController<MainActivity3> help = Robolectric.buildActivity(MainActivity3.class, forResult.intent).setup();
        controller.stop();
        assertFalse(selection.isFinishing());
        LinearLayout helpList = help.get().findViewById(R.id.help_list);
        // The help list begins with the second slide's title; child 2 is that slide's first tip,
        // shown with a bullet prefix.
        assertEquals(MainActivity2.slideTitles[1], ((TextView) helpList.getChildAt(0)).getText().toString());
        assertEquals("\u2022 " + new MainActivity2().getTipTexts()[1][0], ((TextView) helpList.getChildAt(2)).getText().toString());
        help.get().findViewById(R.id.back_button).performClick();
        assertTrue(help.get().isFinishing());
        help.pause().stop().destroy();
        controller.restart().start().resume();
        // A cancelled result for request 204 clears showDownloadHelp.
        shadowOf(selection).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        assertFalse(selection.showDownloadHelp);
        controller.pause().stop().destroy();
    }

    @Test
    public void installHelpRowOpensTheHelpPage() {
        ActivityController<NetworkSelection> controller = list();
        NetworkSelection selection = controller.get();
        // No computer answered the scan: the row points to the install help.
        new ShowNetworkHintRunnable(new NetworkScanTask(selection, selection.timer, NetworkSelection.scanGeneration), true).run();
        // The hint row is the container's last child.
        TextView row = (TextView) selection.container.getChildAt(selection.container.getChildCount() - 1);
        assertEquals("Click here to see How to download and Install ScreenPad on Windows", row.getText().toString());
        row.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(selection).getNextStartedActivityForResult();
        assertEquals(MainActivity3.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(204, forResult.requestCode);
        controller.destroy();
    }

    // ---- settings page (connected to the stand-in) ----

    static StandIn desk() throws Exception {
        return new StandIn("--name", "Desk");
    }

    static View settingsButton(MainActivity pad) {
        // The pad's buttons are searched by label, ignoring case; without a settings button the
        // test fails here.
        for (ButtonEntry entry : pad.activeButtons) {
            if (entry.label.equalsIgnoreCase("settings")) return entry.view;
        }
        throw new AssertionError("no settings button");
    }

    static View openSettings(MainActivity pad) {
        settingsButton(pad).performClick();
        // The page counts as open only when it is visible and its slide-in has ended at
        // translation 0.
        StandIn.waitFor(() -> pad.settingsPage.getVisibility() == View.VISIBLE && pad.settingsPage.getTranslationX() == 0, "the settings page");
        return pad.settingsPage;
    }

    @Test
    public void settingsThemeIsKeptAndThePageCloses() throws Exception {
        try (StandIn standIn = desk()) {
            ActivityController<MainActivity> controller = Pad.connect(standIn);
            MainActivity pad = controller.get();
            View page = openSettings(pad);
            page.findViewById(R.id.dark_theme).performClick();
            // Each theme choice is stored at once as an int under "theme" and also sets the static
            // isDarkTheme; the asserts pin which values each radio gives.
            assertEquals(1, prefs().getInt("theme", 0));
            assertFalse(MainActivity.isDarkTheme);
            page.findViewById(R.id.light_theme).performClick();
            assertEquals(0, prefs().getInt("theme", 1));
            assertTrue(MainActivity.isDarkTheme);
            page.findViewById(R.id.dark_theme).performClick();
            ((ViewGroup) page).getChildAt(0).performClick();
            StandIn.waitFor(() -> page.getVisibility() == View.INVISIBLE, "the settings page to close");
            Pad.leave(controller);
            // The next connect must wait until the StandIn has logged the end of this session.
            standIn.await("SESSION ended");
            // The next start builds its buttons on the dark background.
            controller = Pad.connect(standIn);
            // The last choice before leaving was dark_theme, so the rebuilt buttons use the
            // button_grid_dark background.
            assertEquals(R.drawable.button_grid_dark,
                    shadowOf(settingsButton(controller.get()).getBackground()).getCreatedFromResId());
            Pad.leave(controller);
            standIn.await("SESSION ended");
        }
    }

    /**
     * The accent colour under test; the settings radio carries it as its tag and it is stored as
     * this same string.
     */
    static final String PINK = "#e91e63";

    @Test
    public void settingsAccentColourTintsThePageAndButtons() throws Exception {
        try (StandIn standIn = desk()) {
            ActivityController<MainActivity> controller = Pad.connect(standIn);
            MainActivity pad = controller.get();
            View page = openSettings(pad);
            // The accent radios are found by their tag, the colour string.
            page.findViewWithTag(PINK).performClick();
            int pink = android.graphics.Color.parseColor(PINK);
            assertEquals(PINK, prefs().getString("backcolor", ""));
            assertEquals(pink, MainActivity.accentColor);
            // The accent takes effect at once: the stored string, the static accentColor, the main
            // view's background, and the grid tint (the accent darkened by 0.9).
            assertEquals(pink, ((ColorDrawable) pad.mainView.getBackground()).getColor());
            assertEquals(app.files.ButtonGridAdapter.darkenColor(pink, 0.9f), pad.gridAdapter.tintColor);
            Pad.leave(controller);
            standIn.await("SESSION ended");
        }
    }

    @Test
    public void accentColourIsKeptForTheNextStart() throws Exception {
        // Stored before connecting, so the pad applies the colour when it starts, and the matching
        // radio comes up checked.
        prefs().edit().putString("backcolor", PINK).commit();
        try (StandIn standIn = desk()) {
            ActivityController<MainActivity> controller = Pad.connect(standIn);
            MainActivity pad = controller.get();
            int pink = android.graphics.Color.parseColor(PINK);
            assertEquals(pink, ((ColorDrawable) pad.mainView.getBackground()).getColor());
            RadioGroup colours = pad.mainView.findViewById(R.id.color_selector);
            assertEquals(PINK, colours.findViewById(colours.getCheckedRadioButtonId()).getTag());
            assertEquals(app.files.ButtonGridAdapter.darkenColor(pink, 0.9f), pad.gridAdapter.tintColor);
            Pad.leave(controller);
            standIn.await("SESSION ended");
        }
    }

    @Test
    public void settingsSensitivityIsSentAndItsDefaultRestored() throws Exception {
        try (StandIn standIn = desk()) {
            ActivityController<MainActivity> controller = Pad.connect(standIn);
            MainActivity pad = controller.get();
            View page = openSettings(pad);
            SeekBar sensitivity = page.findViewById(R.id.sensitivity);
            sensitivity.setProgress(80);
            // Progress 80 is sent as 0.6 + 1.15 × 0.8, about 1.52, on command 26; the raw progress
            // is stored under "cursor".
            standIn.await("CMD 26 sensitivity " + (0.6f + 1.15f * 0.8f));
            assertEquals(80, prefs().getInt("cursor", 0));
            // The formula spans 0.6 to 1.75, and the pad's scale follows it times touch area over screen area.
            sensitivity.setProgress(0);
            standIn.await("CMD 26 sensitivity 0.6");
            sensitivity.setProgress(100);
            standIn.await("CMD 26 sensitivity 1.75");
            // At 1.75 the scale is that value times the touch area's share of the screen area.
            assertEquals(1.75f * pad.touchWidth * pad.touchHeight / (MainActivity.screenWidth * (float) MainActivity.screenHeight),
                    pad.sensitivityScale, 1e-4f);
            ((ViewGroup) sensitivity.getParent()).getChildAt(1).performClick();
            standIn.await("CMD 26 sensitivity 1.405");
            assertEquals(55, sensitivity.getProgress());
            assertEquals(55, prefs().getInt("cursor", 0));
            Pad.leave(controller);
            standIn.await("SESSION ended");
        }
    }

    @Test
    public void settingsCastingSwitchesAreKeptAndSet() throws Exception {
        try (StandIn standIn = desk()) {
            ActivityController<MainActivity> controller = Pad.connect(standIn);
            MainActivity pad = controller.get();
            View page = openSettings(pad);
            page.findViewById(R.id.scroll_zoom).performClick();
            page.findViewById(R.id.auto_turnoff_control).performClick();
            page.findViewById(R.id.keyboard_zoom).performClick();
            // All three switches set their fields and are each stored under their own key.
            assertTrue(pad.autoZoomOut && pad.autoTurnOff && pad.zoomInWhenTyping);
            assertTrue(prefs().getBoolean("zoomOutWhenScroll", false));
            assertTrue(prefs().getBoolean("autoTurnOffAfterSeconds", false));
            assertTrue(prefs().getBoolean("zoomInWhenTyping", false));
            // Auto turn-off releases a held key after a few seconds.
            InputTest.tapKey(pad, "Ctrl");
            // Ctrl is sent as command 49 when pressed; with auto turn-off on, command 50 follows
            // without a second tap.
            standIn.await("CMD 49 Ctrl down");
            standIn.await("CMD 50 Ctrl up");
            page.findViewById(R.id.auto_turnoff_control).performClick();
            // Switching auto turn-off back off clears both the field and the stored flag.
            assertFalse(pad.autoTurnOff);
            assertFalse(prefs().getBoolean("autoTurnOffAfterSeconds", true));
            Pad.leave(controller);
            standIn.await("SESSION ended");
        }
    }

    @Test
    public void settingsAlwaysOnDisplayKeepsTheScreenOnOrNot() throws Exception {
        try (StandIn standIn = desk()) {
            ActivityController<MainActivity> controller = Pad.connect(standIn);
            MainActivity pad = controller.get();
            View page = openSettings(pad);
            CheckBox alwaysOn = page.findViewById(R.id.always_on);
            // Always-on is checked by default, and the window then holds FLAG_KEEP_SCREEN_ON;
            // masking with the flag tests just that bit.
            assertTrue(alwaysOn.isChecked());
            int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            assertEquals(keepOn, pad.getWindow().getAttributes().flags & keepOn);
            // Each click toggles the flag on the window and the stored alwaysOnDisplay value
            // together.
            alwaysOn.performClick();
            assertEquals(0, pad.getWindow().getAttributes().flags & keepOn);
            assertFalse(prefs().getBoolean("alwaysOnDisplay", true));
            alwaysOn.performClick();
            assertEquals(keepOn, pad.getWindow().getAttributes().flags & keepOn);
            assertTrue(prefs().getBoolean("alwaysOnDisplay", false));
            Pad.leave(controller);
            standIn.await("SESSION ended");
        }
    }

    // ---- rating dialog ----

    static AlertDialog awaitDialog(String title) {
        StandIn.waitFor(() -> {
            // The title is compared with contentEquals because the shadow returns it as a
            // CharSequence.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && title.contentEquals(shadowOf(dialog).getTitle());
        }, "the dialog \"" + title + "\"");
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static ActivityController<MainActivity> connectAsTime(StandIn standIn, int count) {
        // The connection count is set first, so the connect below counts as that connection.
        prefs().edit().putInt("ucount", count).commit();
        return Pad.connect(standIn);
    }

    @Test
    public void fourthConnectionAsksForARatingThatFallsBackToTheStorePage() throws Exception {
        try (StandIn standIn = desk()) {
            ActivityController<MainActivity> controller = connectAsTime(standIn, 4);
            AlertDialog feedback = awaitDialog("Did you like ScreenPad?");
            // Connecting raised the count from 4 to 5 while the dialog showed.
            assertEquals(5, prefs().getInt("ucount", 0));
            feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AlertDialog rating = awaitDialog("What do you think about this App?");
            // Yes on both dialogs opens the app's store page by a market: link; idle lets the
            // posted start run.
            rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            Intent store = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals("market://details?id=com.evbebex.screenpad", store.getDataString());
            Pad.leave(controller);
            standIn.await("SESSION ended");
        }
    }

    @Test
    public void ratingNoClosesAndRatingDoneIsRemembered() throws Exception {
        try (StandIn standIn = desk()) {
            ActivityController<MainActivity> controller = connectAsTime(standIn, 4);
            AlertDialog feedback = awaitDialog("Did you like ScreenPad?");
            feedback.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(feedback.isShowing());
            // No on the first dialog only shows a toast and leaves reviewDone unset, so the
            // question can come again.
            assertEquals("We are sorry for trouble you had, we will work on issues.", ShadowToast.getTextOfLatestToast());
            assertFalse(prefs().getBoolean("reviewDone", false));
            Pad.leave(controller);
            standIn.await("SESSION ended");

            controller = connectAsTime(standIn, 8);
            // With the count at 8, the first dialog appears again.
            awaitDialog("Did you like ScreenPad?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AlertDialog rating = awaitDialog("What do you think about this App?");
            rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(rating.isShowing());
            // No on the second dialog marks the rating done.
            assertTrue(prefs().getBoolean("reviewDone", false));
            Pad.leave(controller);
            standIn.await("SESSION ended");

            controller = connectAsTime(standIn, 12);
            // With reviewDone set, connecting no longer raises the count: it stays 12, where it
            // went from 4 to 5 before.
            assertEquals(12, prefs().getInt("ucount", 0));
            Pad.leave(controller);
            standIn.await("SESSION ended");
        }
    }
}
