/*
 * Robolectric tests for QRScanner, the camera screen that reads addresses from a QR code and
 * probes them on port 50153. scan builds an NV21 preview frame holding the code and hands it to
 * the scanner view. openScanner reaches the scanner the way the launcher's QR button does. The
 * tests check three things: the address that answers opens MainActivity; text that is too short,
 * or a scan made while a lookup is running, starts no probe; and queryDeviceName returns null when
 * there is no answer, a wrong answer or a silent peer.
 */
package com.evbebex.screenpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QRScannerTest {

    /** Shows the scanner's camera a preview frame (NV21, the camera's preview size) holding a QR code of the text. */
    static void scan(QRScanner scanner, String text) throws Exception {
        Camera camera = Camera.open();
        // The QR code is drawn as a square with the preview's height as its side, so it fits
        // inside the frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // NV21 is a full luma plane of width × height bytes followed by chroma at half that size;
        // for a 640×480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame is greyscale; the luma bytes are overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            // Dark modules become luma 0 and light ones 255; columns right of the square (x ≥
            // height) stay white.
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (x < size.height && code.get(x, y) ? 0 : 255);
        }
        // The frame goes straight to the preview callback, as if the camera had delivered it.
        scanner.scannerView.onPreviewFrame(frame, camera);
        camera.release();
        StandIn.idle(100);
    }

    /** Opens the scanner as the launcher's QR button does, with the camera allowed. */
    static ActivityController<QRScanner> openScanner() {
        NetworkSelectionTest.skipIntro();
        // The permission is granted before the scanner starts, so it opens its camera view without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Only create(): the launcher is built just to click its QR button and capture the intent
        // that click starts.
        ActivityController<NetworkSelection> launcher = Robolectric.buildActivity(NetworkSelection.class).create();
        launcher.get().timer.cancel(); // the list's own scan would probe the test's servers too
        launcher.get().findViewById(R.id.qr_button).performClick();
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        launcher.pause().stop().destroy();
        return Robolectric.buildActivity(QRScanner.class, intent).setup();
    }

    @Test
    public void scannedAddressesAreProbedAndTheAnsweringOneOpened() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk")) {
            ActivityController<QRScanner> controller = openScanner();
            standIn.lines.clear(); // the launcher's own probes
            // Two addresses joined by "||"; both are probed, and whichever answers first is
            // opened.
            scan(controller.get(), "127.0.0.1||127.0.0.2");
            standIn.await("PROBE from 127.0.0.1");
            standIn.await("PROBE from 127.0.0.1");
            Intent[] next = new Intent[1];
            // The assignment inside the condition keeps the intent that ended the wait.
            StandIn.waitFor(() -> (next[0] = shadowOf(controller.get()).getNextStartedActivity()) != null, "MainActivity");
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
            // Linux answers on the whole 127/8 for the stand-in, so 127.0.0.2 may answer as fast as 127.0.0.1.
            assertTrue(next[0].getStringExtra("adr"), List.of("127.0.0.1", "127.0.0.2").contains(next[0].getStringExtra("adr")));
            assertEquals("Desk", next[0].getStringExtra("name"));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void shortTextStartsNothingAndScansDuringALookupAreIgnored() throws Exception {
        List<Socket> probes = new CopyOnWriteArrayList<>();
        ActivityController<QRScanner> controller = openScanner();
        try (ServerSocket silent = new ServerSocket(50153)) {
            Thread accept = new Thread(() -> {
                try {
                    while (true) probes.add(silent.accept());
                } catch (Exception ignored) {
                }
            });
            accept.start();
            QRScanner scanner = controller.get();
            // A single address is text too short to start a lookup, so no probe arrives within 300
            // ms.
            scan(scanner, "127.0.0.1");
            StandIn.idle(300);
            assertEquals(0, probes.size());
            scan(scanner, "127.0.0.1||127.0.0.2");
            // The two-address text starts a lookup: one probe is held open by the silent server,
            // and connecting stays true while it waits.
            StandIn.waitFor(() -> probes.size() == 1 && scanner.connecting, "the first probe");
            // This scan comes during the lookup, so it is ignored and the probe count stays at 1.
            scan(scanner, "127.0.0.1||127.0.0.3");
            StandIn.idle(300);
            assertEquals(1, probes.size());
            // Closing the listener makes the next address's probe fail, so the lookup can run out.
            silent.close();
            // A probe of the next address may still be accepted while the server closes: close each one.
            StandIn.waitFor(() -> {
                for (Socket probe : probes) {
                    try {
                        probe.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
                return !scanner.connecting;
            }, "the lookup to end");
            StandIn.idle(100);
            // No address answered, so nothing was started.
            assertNull(shadowOf(scanner).getNextStartedActivity());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void probeAnswersNullWhenNothingAnswersOrTheAnswerIsNotNine() throws Exception {
        QRScanner scanner = Robolectric.buildActivity(QRScanner.class).create().get();
        // Nothing listens on 50153 yet, so the connection is refused and the result is null.
        assertNull(QRScanner.queryDeviceName(scanner, "127.0.0.2"));
        try (ServerSocket other = new ServerSocket(50153)) {
            new Thread(() -> {
                try (Socket s = other.accept()) {
                    // The peer reads the request byte and answers 0; any reply other than 9 yields
                    // null.
                    s.getInputStream().read();
                    s.getOutputStream().write(0);
                } catch (Exception ignored) {
                }
            }).start();
            assertNull(QRScanner.queryDeviceName(scanner, "127.0.0.1"));
        }
        try (ServerSocket silent = new ServerSocket(50153)) { // takes the connection and never answers
            String[] name = {"no answer yet"};
            Thread probe = new Thread(() -> name[0] = QRScanner.queryDeviceName(scanner, "127.0.0.1"));
            probe.start();
            // If the probe were still blocked after 12 s, name[0] would still hold its placeholder
            // and the assertion would fail, so this shows the query gives up and returns null
            // within that time.
            probe.join(12000);
            assertNull(name[0]);
        }
    }
}
