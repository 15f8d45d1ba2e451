package com.evbebex.screenpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /**
     * Skips the intro first, so the activity goes straight to connecting. The "adr" extra is the
     * address to dial and "name" is the computer's name shown in the dialog title, so "Desk" gives
     * "Connecting with Desk". setup() runs the activity through create, start and resume before it
     * is returned.
     */
    static ActivityController<MainActivity> open(String address) {
        NetworkSelectionTest.skipIntro();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("adr", address).putExtra("name", "Desk");
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static void assertBackOnTheList(MainActivity activity) {
        // Leaving must start the list screen. If nothing was started, next is null and the
        // getComponent call fails the test with a NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetworkSelection.class.getName(), next.getComponent().getClassName());
        // Finishing is checked as well, so the pad does not stay on the back stack under the list.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectsToTheListedComputer() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = open("127.0.0.1");
            MainActivity a = pad.get();
            // The connecting dialog is already showing right after setup, titled with the name
            // from the intent, and it carries an AdView.
            assertEquals("Connecting with Desk", shadowOf(a.settingsDialog).getTitle().toString());
            assertTrue(a.settingsDialog.findViewById(R.id.connecting_adView) instanceof AdView);
            standIn.await("SESSION from 127.0.0.1 host=0: phone screen 320x470");
            standIn.await("CMD 26");
            // The dialog closes on the main thread after the connection is made, so the test polls
            // instead of asserting at once.
            StandIn.waitFor(() -> !a.settingsDialog.isShowing(), "the connecting dialog to close");
            assertEquals(View.VISIBLE, a.mainView.getVisibility());
            // A successful connect stores its address both as "adr" and in the first list slot
            // "q0".
            assertEquals("127.0.0.1", MainActivity.prefs.getString("adr", ""));
            assertEquals("127.0.0.1", MainActivity.prefs.getString("q0", ""));
            Pad.leave(pad);
            standIn.await("SESSION ended");
        }
    }

    @Test
    public void computerGoneKeepsTheDialogAndCancelReturnsToTheList() {
        // 127.0.0.2: the retries without a pause can connect 127.0.0.1:50153 to itself when nothing listens there.
        ActivityController<MainActivity> pad = open("127.0.0.2");
        MainActivity a = pad.get();
        // After a second of failed attempts the dialog must still be up, waiting for the user.
        StandIn.idle(1000);
        assertTrue(a.settingsDialog.isShowing());
        // Cancel must clear isConnecting, so no retries keep running, and must return to the list.
        a.settingsDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.idle(100);
        assertFalse(MainActivity.isConnecting);
        assertBackOnTheList(a);
        pad.pause().stop().destroy();
    }

    @Test
    public void backAsksBeforeLeavingAndExitLeaves() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk")) {
            ActivityController<MainActivity> pad = Pad.connect(standIn);
            MainActivity a = pad.get();
            // Back asks first instead of leaving. The negative button keeps the session and the
            // activity.
            a.onBackPressed();
            assertTrue(a.disconnectDialog.isShowing());
            assertEquals("Do you want to disconnect?", shadowOf(a.disconnectDialog).getTitle().toString());
            a.disconnectDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            StandIn.idle(300);
            assertFalse(a.disconnectDialog.isShowing());
            assertTrue(MainActivity.isConnected);
            assertFalse(a.isFinishing());

            // The exit grid button shows the same dialog. Its positive button ends the session on
            // both sides and returns to the list.
            InputTest.gridButton(a, "exit").performClick();
            assertTrue(a.disconnectDialog.isShowing());
            a.disconnectDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            standIn.await("SESSION ended");
            assertFalse(MainActivity.isConnected);
            assertBackOnTheList(a);
            pad.pause().stop().destroy();

            // The computer ends the session: back still leaves the dead pad.
            ActivityController<MainActivity> closed = Pad.connect(standIn);
            standIn.command("close");
            standIn.await("SESSION closed by the computer");
            // The close arrives on the connection's thread, so the flag is polled. Back on a pad
            // whose session the computer ended goes to the list without asking.
            StandIn.waitFor(() -> !MainActivity.isConnected, "the phone to see the close");
            closed.get().onBackPressed();
            assertBackOnTheList(closed.get());
            closed.pause().stop().destroy();
        }
    }

    @Test
    public void reconnectsAfterTheComputerDropsAndAfterRecreation() throws Exception {
        // 127.0.0.2 (the stand-in answers on all of 127/8): retries to 127.0.0.1 could connect the phone to itself.
        ActivityController<MainActivity> pad;
        try (StandIn standIn = new StandIn("--name", "Desk")) {
            pad = open("127.0.0.2");
            standIn.await("CMD 26");
            StandIn.waitFor(() -> !pad.get().settingsDialog.isShowing(), "the connecting dialog to close");
            StandIn.idle(1000);
        }
        StandIn.waitFor(() -> pad.get().mainView.getVisibility() == View.GONE, "the pad to hide after the drop");
        try (StandIn standIn = new StandIn("--name", "Desk")) {
            standIn.await("SESSION from 127.0.0.1 host=1: phone screen 320x470 (ratio -5.266667), computer screen kept by the phone");
            standIn.await("CMD 26");
            StandIn.waitFor(() -> !pad.get().settingsDialog.isShowing(), "the connecting dialog to close");
            // Reconnecting to the same address leaves the list at one entry.
            assertEquals(1, MainActivity.prefs.getInt("qlen", 0));

            // A recreated activity must open a fresh session by itself, and then leave cleanly.
            pad.recreate();
            standIn.await("SESSION from 127.0.0.1");
            standIn.await("CMD 26");
            StandIn.waitFor(() -> MainActivity.isConnected, "the session after recreation");
            Pad.leave(pad);
            standIn.await("SESSION ended");
            StandIn.idle(1000);
        }
    }

    @Test
    public void anUnexpectedHandshakeAnswerIsRetried() throws Exception {
        // A plain socket on the pad's port plays a computer that answers the handshake wrongly.
        // Each accept reads the phone's first byte and writes back 7. The loop accepts twice, so
        // accept would block for good if the pad did not try again after the bad answer.
        try (ServerSocket computer = new ServerSocket(50153)) {
            ActivityController<MainActivity> pad = open("127.0.0.1");
            for (int attempt = 0; attempt < 2; attempt++) {
                try (Socket s = computer.accept()) {
                    s.getInputStream().read();
                    s.getOutputStream().write(7);
                    StandIn.idle(100);
                }
            }
            // Disconnecting first stops further attempts before the activity is torn down.
            pad.get().disconnect();
            pad.pause().stop().destroy();
        }
    }
}
