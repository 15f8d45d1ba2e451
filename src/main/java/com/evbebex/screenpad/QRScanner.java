/*
 * Scans QR codes with the camera and opens MainActivity for the first host that answers a short
 * socket handshake. onCreate limits scanning to QR codes and builds the result handler. onResume
 * attaches that handler and opens a camera on the view's camera thread, and onPause and onDestroy
 * stop the camera. Scanned text with a dot and more than 12 characters is probed on a background
 * thread through queryDeviceName; the text is either one address or several joined by "||", and
 * with several the fastest to answer wins. The volatile connecting flag is shared by the handler
 * and that thread and drops scans while a probe runs.
 */
package com.evbebex.screenpad;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraHandlerThread;
import me.dm7.barcodescanner.core.CameraOpener;
import me.dm7.barcodescanner.core.CameraPreview;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class QRScanner extends AppCompatActivity {
    /**
     * Assigned in onCreate; each later read checks for null and throws if onCreate has not set it.
     */
    public ZXingScannerView scannerView;
    /**
     * Built once in onCreate; it is attached in onResume and attached again after each scan.
     */
    public ZXingScannerView.ResultHandler resultHandler;
    /**
     * Worker threads write this flag and the scanner's result callback reads it, hence volatile;
     * it is true from dispatch of a probe until its thread ends.
     */
    public volatile boolean connecting;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_q_r_scanner);
        // Stays set until onPause, onStop or onDestroy clears it.
        NetworkSelection.scannerActive = true;
        System.out.println("INNN SCANNER");

        View view = this.findViewById(R.id.scanner_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.scanner_view)");
        this.scannerView = (ZXingScannerView) view;
        if (this.scannerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scannerView");
        }

        BarcodeFormat[] formats = new BarcodeFormat[]{BarcodeFormat.QR_CODE};
        Intrinsics.checkNotNullParameter(formats, "elements");

        this.scannerView.setFormats(new ArrayList<>(Arrays.asList(formats)));
        this.resultHandler = new ZXingScannerView.ResultHandler() {
            @Override
            public final void handleResult(Result result) {
                Intrinsics.checkNotNull(result);
                String adr = result.getText();
                System.out.print("GOT " + adr);
                // A probe already in progress means this scan is dropped, not queued.
                if (connecting)
                    return;
                ZXingScannerView view = scannerView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scannerView");
                }
                ZXingScannerView.ResultHandler handler = resultHandler;
                if (handler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultHandler");
                }
                // Reattaches the handler and restarts the preview, so the view keeps delivering
                // scans after this result.
                view.mResultHandler = handler;
                CameraPreview preview = view.mPreview;
                if (preview != null) {
                    preview.showCameraPreview();
                }
                // Without loaded preferences the scan is abandoned, the user is sent to
                // NetworkSelection and this screen finishes.
                if (MainActivity.prefs == null) {
                    startActivity(new Intent(QRScanner.this, NetworkSelection.class));
                    finish();
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(adr, "adr");
                if (StringsKt.contains(adr, ".", false) & adr.length() > 12) {
                    Runnable runnable;
                    // Text holding "||" is treated as several candidate addresses, each tried in
                    // turn on the worker thread.
                    if (StringsKt.contains(adr, "||", false)) {
                        runnable = new Runnable() {
                            @Override
                            public final void run() {
                                connecting = true;
                                final HashMap<String, String> IPtoName = new HashMap<>();
                                final Ref.ObjectRef<String> best = new Ref.ObjectRef<>();
                                best.element = null;
                                // Starts at 10000 ms, so an address whose handshake takes 10000 ms
                                // or more is stored in IPtoName but never chosen.
                                long minTime = 10000;
                                String scanned = adr;
                                Intrinsics.checkNotNullExpressionValue(scanned, "adr");
                                List<String> parts = StringsKt.split(scanned, new String[]{"||"}, false, 0);
                                Iterator<String> iterator = parts.iterator();

                                // Pick the address that answers fastest
                                while (iterator.hasNext()) {
                                    String adrt = iterator.next();
                                    if (adrt.length() == 0)
                                        continue;

                                    long start = System.currentTimeMillis();
                                    // Probes run one after another, so each address adds its whole
                                    // wait before the next is tried: up to 700 ms to connect, then
                                    // the read timeouts.
                                    String name = queryDeviceName(QRScanner.this, adrt);
                                    if (name != null) {
                                        IPtoName.put(adrt, name);
                                        long timet = System.currentTimeMillis() - start;
                                        // The strict comparison keeps the earlier address when two
                                        // take the same number of milliseconds; times of 120 and
                                        // then 80 choose the second.
                                        if (timet < minTime) {
                                            best.element = adrt;
                                            minTime = timet;
                                        }
                                    }
                                }
                                // When no address answered, nothing is launched and the scanner
                                // stays open for another scan.
                                if (best.element != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            Intent intent = new Intent(QRScanner.this, MainActivity.class);
                                            intent.putExtra("adr", best.element);
                                            intent.putExtra("name", IPtoName.get(best.element));
                                            startActivity(intent);
                                        }
                                    });
                                }
                                // Cleared once the whole sweep ends, found or not, so the next
                                // scan is accepted.
                                connecting = false;
                            }
                        };
                    }
                     else {
                        runnable = new Runnable() {
                            @Override
                            public final void run() {
                                connecting = true;
                                String scanned = adr;
                                Intrinsics.checkNotNullExpressionValue(scanned, "adr");
                                // A single address is accepted as soon as it completes the
                                // handshake, without timing.
                                final String deviceName = queryDeviceName(QRScanner.this, scanned);
                                System.out.println("device name is " + deviceName);
                                if (deviceName != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            Intent intent = new Intent(QRScanner.this, MainActivity.class);
                                            // The scanned text is passed on unchanged as the
                                            // address.
                                            intent.putExtra("adr", adr);
                                            intent.putExtra("name", deviceName);
                                            startActivity(intent);
                                        }
                                    });
                                }
                                connecting = false;
                            }
                        };
                    }

                    // Set before the thread starts, so a scan that arrives meanwhile is dropped.
                    connecting = true;
                    // Each accepted scan gets its own thread, because the probe blocks on sockets
                    // and Android forbids network access on the UI thread.
                    new Thread(runnable).start();
                }
            }
        };


    }

    /**
     * Runs the handshake with the host adrEntity and returns the name it reports. It returns null
     * when the host can't be reached, answers with anything but the marker byte, or any read or
     * write fails. scanner is only checked for null.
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
            // The port is fixed at 50153, and the connect gives up after 700 ms, which bounds the
            // cost of an address that doesn't accept.
            socket.connect(new InetSocketAddress(adrEntity, 50153), 700);
            // Reads wait at most 10000 ms, the time within which a reply can be picked.
            socket.setSoTimeout(10000);
            out = socket.getOutputStream();
            stream = new DataOutputStream(out);
            input = socket.getInputStream();
            inputStream = new DataInputStream(input);
            // Sends the single byte 9 and expects the same byte back before anything else.
            out.write(9);
            // read() returns -1 when the peer closes without replying, which also fails this test
            // and yields null.
            if (input.read() == 9) {
                // readUTF takes a two-byte length followed by modified UTF-8 bytes. Neither data
                // stream buffers, so mixing the raw read with readUTF on one socket loses no
                // bytes.
                String name = inputStream.readUTF();
                Intrinsics.checkNotNullExpressionValue(name, "stream.readUTF()");
                // Replies with this phone's model name in the same length-prefixed format, which
                // completes the exchange.
                stream.writeUTF(Build.MODEL);
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
                stream.close();
                inputStream.close();
                out.close();
                input.close();
                // result is set only after every close has succeeded; an IOException during the
                // closes goes to the catch and the method returns null.
                result = name;
            } else {
                socket.close();
                out.close();
                inputStream.close();
                stream.close();
                input.close();
            }
        } catch (IOException ex) {
            // Any IOException, including a refused or timed-out connect or an unresolvable host
            // name, is printed and the method returns null.
            System.out.println("IGNORED "+ ex.getMessage());
            // Closes only a socket that exists and is still open; a failure while closing is
            // printed and the result is still null.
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
            Intrinsics.throwUninitializedPropertyAccessException("scannerView");
        }
        ZXingScannerView.ResultHandler handler = this.resultHandler;
        if (handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultHandler");
        }

        // Attaches the handler on every resume, before the camera is opened.
        view.setResultHandler(handler);
        BarcodeScannerView barcodeView = this.scannerView;
        if (barcodeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scannerView");
        }
        Objects.requireNonNull(barcodeView);

        // First back-facing camera, else the last camera found, else -1
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = 0;
        int lastCameraId = -1;
        while (true) {
            if (cameraId >= numberOfCameras) {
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
        // The view's camera thread is created on the first resume and reused after that.
        if (barcodeView.mCameraHandlerThread == null) {
            barcodeView.mCameraHandlerThread = new CameraHandlerThread(barcodeView);
        }
        CameraHandlerThread cameraThread = barcodeView.mCameraHandlerThread;
        Objects.requireNonNull(cameraThread);
        // The open is posted to the camera thread's looper, so the camera starts off the UI
        // thread; cameraId is -1 when the device reports no cameras.
        new Handler(cameraThread.getLooper()).post(new CameraOpener(cameraThread, cameraId));
    }

    @Override
    public void onDestroy() {
        // onPause, onStop and onDestroy each clear the flag, so it ends false whichever of them
        // runs.
        NetworkSelection.scannerActive = false;
        BarcodeScannerView view = this.scannerView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scannerView");
        }
        view.stopCamera();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // onPause always comes before onDestroy, so view.stopCamera() runs in both when the activity is
        // torn down.
        NetworkSelection.scannerActive = false;
        super.onPause();
        BarcodeScannerView view = this.scannerView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scannerView");
        }
        view.stopCamera();
    }

    @Override
    public void onStop() {
        NetworkSelection.scannerActive = false;
        super.onStop();
    }

}
