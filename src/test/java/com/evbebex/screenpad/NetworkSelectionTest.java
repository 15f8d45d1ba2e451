/*
 * Robolectric tests for the computer list, NetworkSelection. Each test first calls skipIntro,
 * which writes to shared preferences, then builds the activity and lets its network scan run. The
 * scan meets either a StandIn named Desk or a listener on port 50153 that takes connections but
 * never answers. The tests then check the status text, the rows and the intent a row's tap starts.
 * Other test classes also call skipIntro, and it must run before an activity is built, because the
 * activity reads these flags when it is created.
 */
package com.evbebex.screenpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.files.ConnectClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NetworkSelectionTest {

    /** Past the intro slides and first-start tips; the pad's hint pop-ups off unless a test turned them on (their
     * thread outlives a test and writes the next test's settings through the static prefs). */
    static void skipIntro() {
        // The same "SCREENPAD" preferences file the app reads; commit() writes at once, so the
        // activity created next already sees the flags.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SCREENPAD", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("first_time_slide", false).putBoolean("FirstSC", false).commit();
        // The hint flags are written only when absent, so a test that stored true for them before
        // calling this keeps its value.
        if (!prefs.contains("nintro")) prefs.edit().putBoolean("nintro", false).putBoolean("sintro", false).commit();
    }

    @Test
    public void launcherOpensWithItsLayoutAndSearches() {
        skipIntro();
        // Only create() runs, so the test checks the text shown before any scan result can arrive.
        ActivityController<NetworkSelection> controller = Robolectric.buildActivity(NetworkSelection.class).create();
        NetworkSelection selection = controller.get();
        assertTrue(selection.listLayout instanceof LinearLayout);
        // The status text is the first child of the message container.
        TextView status = (TextView) ((ViewGroup) selection.findViewById(R.id.message)).getChildAt(0);
        assertEquals("Searching Computers....", status.getText().toString());
        controller.destroy();
    }

    /** Waits for the launcher's list to show the row of the computer at the address. */
    static View row(NetworkSelection selection, String address) {
        // A one-element array, because the lambda can only read effectively final locals but must
        // hand the found row back.
        View[] found = new View[1];
        StandIn.waitFor(() -> {
            for (int i = 0; i < selection.listLayout.getChildCount(); i++) {
                View row = selection.listLayout.getChildAt(i);
                // A row is identified by the ConnectClick set as its click listener, whose
                // connection target holds the address; if two rows match, the later one wins.
                if (((ConnectClick) shadowOf(row).getOnClickListener()).connectionTarget.address.equals(address)) found[0] = row;
            }
            return found[0] != null;
        }, "a listed computer at " + address);
        return found[0];
    }

    @Test
    public void listsTheComputerAndItsRowOpensThePad() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk")) {
            skipIntro();
            // setup() runs create, start and resume, which lets the list's scan run against the
            // StandIn.
            ActivityController<NetworkSelection> controller = Robolectric.buildActivity(NetworkSelection.class).setup();
            NetworkSelection selection = controller.get();
            View row = row(selection, "127.0.0.1");
            assertEquals("Desk", ((TextView) row.findViewById(R.id.label)).getText().toString());
            // The ip_address view holds the connection type, not the address.
            String type = ((TextView) row.findViewById(R.id.ip_address)).getText().toString();
            assertTrue(type, type.equals("WIRED") || type.equals("WIRELESS"));
            // The tap starts MainActivity with the address as "adr" and the computer's name as
            // "name", then finishes the list.
            assertTrue(row.performClick());
            Intent next = shadowOf(selection).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("127.0.0.1", next.getStringExtra("adr"));
            assertEquals("Desk", next.getStringExtra("name"));
            assertTrue(selection.isFinishing());
            controller.destroy();
        }
    }

    @Test
    public void withNoComputerTheListShowsItsHint() throws Exception {
        skipIntro();
        // A program that takes the connection and never answers is no computer, and does not hold the scan
        List<Socket> taken = new CopyOnWriteArrayList<>();
        // Port 50153 is where the scan connects: the non-empty taken list below proves it reached
        // this listener.
        try (ServerSocket silent = new ServerSocket(50153)) {
            // The accept loop ends when the try block closes the server socket and accept throws.
            new Thread(() -> {
                try {
                    while (true) taken.add(silent.accept());
                } catch (IOException ignored) {
                }
            }).start();
            ActivityController<NetworkSelection> controller = Robolectric.buildActivity(NetworkSelection.class).setup();
            NetworkSelection selection = controller.get();
            ViewGroup message = selection.findViewById(R.id.message);
            // listState 2 is the state the scan ends in when no computer answered.
            StandIn.waitFor(() -> selection.listState == 2, "the scan to end with nothing found");
            assertEquals(0, selection.listLayout.getChildCount());
            assertEquals("Click here to see How to download and Install ScreenPad on Windows",
                    ((TextView) message.getChildAt(0)).getText().toString());
            assertFalse(taken.isEmpty());
            controller.destroy();
        } finally {
            // Closing the server socket does not close the sockets it already accepted, so each
            // one is closed here.
            for (Socket s : taken) s.close();
        }
    }

    @Test
    public void savedAddressesAreProbedToo() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk")) {
            skipIntro();
            // The saved list: qlen gives the count (2), and q0, q1 give the addresses that are
            // probed besides the scan.
            RuntimeEnvironment.getApplication().getSharedPreferences("SCREENPAD", Context.MODE_PRIVATE).edit()
                    .putInt("qlen", 2).putString("q0", "127.0.0.2").putString("q1", "127.0.0.3").commit();
            ActivityController<NetworkSelection> controller = Robolectric.buildActivity(NetworkSelection.class).setup();
            // Both saved loopback addresses reach the StandIn, so each gets its own row with the
            // same name.
            View row = row(controller.get(), "127.0.0.3");
            assertEquals("Desk", ((TextView) row.findViewById(R.id.label)).getText().toString());
            row(controller.get(), "127.0.0.2");
            controller.destroy();
        }
    }
}
