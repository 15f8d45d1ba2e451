package com.evbebex.screenpad;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import c.b.c.j;

import d.b.d.n;

import e.j.b.f_2;
import e.j.b.m;
import e.n.h;

import g.a.a.a.d_2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans QR codes and, once a scanned address answers, opens MainActivity with the "adr" and "name"
 * extras. While a lookup is in progress, further scans are ignored.
 */
public final class QRScanner extends j {
    public ZXingScannerView scannerView;
    public ZXingScannerView.b_2 resultHandler;
    public volatile boolean connecting;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_q_r_scanner);
        // Set to true here and cleared again in onPause, onStop and onDestroy.
        NetworkSelection.scannerActive = true;
        System.out.println((Object) "INNN SCANNER");

        View view = this.findViewById(R.id.scanner_view);
        f_2.d(view, "findViewById(R.id.scanner_view)");
        this.scannerView = (ZXingScannerView) view;
        if (this.scannerView == null) {
            f_2.i("scannerView");
        }

        // QR_CODE is the only format passed to setFormats.
        d.b.d.a[] formats = new d.b.d.a[]{d.b.d.a.QR_CODE};
        f_2.e(formats, "elements");

        this.scannerView.setFormats(new ArrayList(new e.g.b_2(formats, true)));
        this.resultHandler = new ZXingScannerView.b_2() {
            @Override
            public final void a(n result) {
                f_2.c(result);
                String adr = result.a;
                System.out.print("GOT " + adr);
                // A lookup thread is still running, so this scan is dropped rather than starting a
                // second one.
                if (connecting)
                    return;
                ZXingScannerView view = scannerView;
                if (view == null) {
                    f_2.i("scannerView");
                }
                ZXingScannerView.b_2 handler = resultHandler;
                if (handler == null) {
                    f_2.i("resultHandler");
                }
                view.A = handler;
                d_2 preview = view.e;
                if (preview != null) {
                    preview.e();
                }
                // With no MainActivity.prefs, the user is sent to NetworkSelection and this
                // activity finishes.
                if (MainActivity.prefs == null) {
                    startActivity(new Intent(QRScanner.this, NetworkSelection.class));
                    finish();
                    return;
                }
                f_2.d(adr, "adr");
                // Both tests are always evaluated. A scan of 12 characters or fewer never starts a
                // lookup.
                if (h.a(adr, ".", false, 2) & adr.length() > 12) {
                    Runnable runnable;
                    // Text holding "||" lists several candidate addresses. Each piece is probed in
                    // turn, and the one that replies fastest is used.
                    if (h.a(adr, "||", false, 2)) {
                        runnable = (Runnable) (new Runnable() {
                            @Override
                            public final void run() {
                                connecting = true;
                                final HashMap<String, String> IPtoName = new HashMap<>();
                                final m best = new m();
                                best.d = null;
                                // Only a reply faster than 10000 ms can win. Because of the strict
                                // <, ties keep the earlier address. Example: "a||b" answering in
                                // 120 and 80 ms picks b.
                                long minTime = 10000;
                                String scanned = adr;
                                f_2.d(scanned, "adr");
                                List<String> parts = (List<String>) h.g(scanned, new String[]{"||"}, false, 0, 6);
                                Iterator<String> iterator = parts.iterator();

                                // Pick the address that answers fastest
                                while (iterator.hasNext()) {
                                    String adrt = iterator.next();
                                    // Empty pieces, such as the one after a trailing "||", are
                                    // skipped without probing.
                                    if (adrt.length() == 0)
                                        continue;

                                    long start = System.currentTimeMillis();
                                    // The timing covers the connect, the handshake and the name
                                    // exchange, measured by the wall clock.
                                    String name = queryDeviceName(QRScanner.this, adrt);
                                    if (name != null) {
                                        IPtoName.put(adrt, name);
                                        long timet = System.currentTimeMillis() - start;
                                        if (timet < minTime) {
                                            best.d = adrt;
                                            minTime = timet;
                                        }
                                    }
                                }
                                // If no address replied, nothing is started and the scanner stays
                                // on screen.
                                if ((String) best.d != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            Intent intent = new Intent(QRScanner.this, MainActivity.class);
                                            intent.putExtra("adr", (String) best.d);
                                            intent.putExtra("name", (String) IPtoName.get((String) best.d));
                                            startActivity(intent);
                                        }
                                    });
                                }
                                // Cleared whether or not a device answered, so a later scan can
                                // try again.
                                connecting = false;
                            }
                        });
                    }
                     else {
                        runnable = (Runnable) (new Runnable() {
                            @Override
                            public final void run() {
                                connecting = true;
                                String scanned = adr;
                                f_2.d(scanned, "adr");
                                // Single-address form: the whole scanned text is used as the host.
                                final String deviceName = queryDeviceName(QRScanner.this, scanned);
                                System.out.println("device name is " + deviceName);
                                if (deviceName != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            Intent intent = new Intent(QRScanner.this, MainActivity.class);
                                            intent.putExtra("adr", adr);
                                            intent.putExtra("name", deviceName);
                                            startActivity(intent);
                                        }
                                    });
                                }
                                connecting = false;
                            }
                        });
                    }

                    // Set before the thread starts, so a scan that arrives meanwhile is dropped.
                    connecting = true;
                    (new Thread(runnable)).start();
                }
            }
        };


    }

    /**
     * Opens TCP port 50153 with a 700 ms connect timeout and sends byte 9. If byte 9 comes back,
     * it reads the peer's name with readUTF and replies with Build.MODEL via writeUTF. Returns the
     * name, or null on a different reply or any IOException.
     */
    public static final String queryDeviceName(QRScanner scanner, String adrEntity) {
        Objects.requireNonNull(scanner);
        OutputStream out = null;
        DataOutputStream stream = null;
        Socket socket = null;
        InputStream input = null;
        DataInputStream inputStream = null;
        String result = null;
        try{
            socket = new Socket();
            socket.connect(new InetSocketAddress(adrEntity, 50153), 700);
            // Reads wait at most 10000 ms, the time within which a reply can be picked.
            socket.setSoTimeout(10000);
            out = socket.getOutputStream();
            stream = new DataOutputStream(out);
            input = socket.getInputStream();
            inputStream = new DataInputStream(input);
            // write(int) sends only the low 8 bits, so this is a single byte.
            out.write(9);
            // read() returns -1 at end of stream, which also fails this test and yields null.
            if (input.read() == 9) {
                String name = inputStream.readUTF();
                f_2.d(name, "stream.readUTF()");
                // This device's model is sent only after the peer's name has been read.
                stream.writeUTF(Build.MODEL);
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
                stream.close();
                inputStream.close();
                out.close();
                input.close();
                result = name;
            } else {
                socket.close();
                out.close();
                inputStream.close();
                stream.close();
                input.close();
            }
        } catch (IOException ex) {
            // The exception is not rethrown, so result stays null and callers see this as no
            // answer.
            System.out.println("IGNORED "+ ex.getMessage());
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close();
                    if (out != null)
                        out.close();
                    if (inputStream != null)
                        inputStream.close();
                    if (stream != null)
                        stream.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        ZXingScannerView view = this.scannerView;
        if (view == null) {
            f_2.i("scannerView");
        }
        ZXingScannerView.b_2 handler = this.resultHandler;
        if (handler == null) {
            f_2.i("resultHandler");
        }

        view.setResultHandler(handler);
        g.a.a.a.a barcodeView = this.scannerView;
        if (barcodeView == null) {
            f_2.i("scannerView");
        }
        Objects.requireNonNull(barcodeView);

        // First back-facing camera, else the last camera found, else -1
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // One CameraInfo is reused for every index.
        int cameraId = 0;
        int lastCameraId = -1;
        while (true) {
            if (cameraId >= numberOfCameras) {
                // Examples: cameras facing front, front, back give id 2. Two front cameras give id
                // 1. No cameras give -1.
                cameraId = lastCameraId;
                break;
            }
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
            lastCameraId = cameraId;
            cameraId++;
        }
        if (barcodeView.h == null) {
            barcodeView.h = new g.a.a.a.c_2(barcodeView);
        }
        g.a.a.a.c_2 cameraThread = barcodeView.h;
        Objects.requireNonNull(cameraThread);
        new Handler(cameraThread.getLooper()).post(new g.a.a.a.b_2(cameraThread, cameraId));
    }

    @Override
    public void onDestroy() {
        NetworkSelection.scannerActive = false;
        g.a.a.a.a view = this.scannerView;
        if (view == null) {
            f_2.i("scannerView");
        }
        view.a();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // onPause always comes before onDestroy, so view.a() runs in both when the activity is
        // torn down.
        NetworkSelection.scannerActive = false;
        super.onPause();
        g.a.a.a.a view = this.scannerView;
        if (view == null) {
            f_2.i("scannerView");
        }
        view.a();
    }

    @Override
    public void onStop() {
        NetworkSelection.scannerActive = false;
        super.onStop();
    }

}
