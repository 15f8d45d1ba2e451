// Stands in for the camera-open task that me.dm7.barcodescanner.core.CameraHandlerThread posts to itself (an unnamed class
// there): opens a camera, then shows it on the main thread.
package me.dm7.barcodescanner.core;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

public class CameraOpener implements Runnable {
    private final CameraHandlerThread thread;
    private final int cameraId;

    /** {@code cameraId} -1: the default camera. */
    public CameraOpener(CameraHandlerThread thread, int cameraId) {
        this.thread = thread;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        Camera camera = null;
        try {
            camera = cameraId == -1 ? Camera.open() : Camera.open(cameraId);
        } catch (RuntimeException e) {
            // None could be opened: nothing is shown.
        }
        Camera opened = camera;
        new Handler(Looper.getMainLooper()).post(() -> thread.mScannerView.setupCameraPreview(opened));
    }
}
