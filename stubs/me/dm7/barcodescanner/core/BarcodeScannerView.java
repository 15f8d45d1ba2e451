// Stands in for me.dm7.barcodescanner.core.BarcodeScannerView: a frame holding the camera preview, fed its frames.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
    /** The preview on screen, and the thread the camera is opened on. */
    public CameraPreview mPreview;
    public CameraHandlerThread mCameraHandlerThread;
    private Camera camera;

    public BarcodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the opened camera's preview (main thread); {@code camera} is null when none could be opened. */
    void setupCameraPreview(Camera camera) {
        if (camera == null) return;
        this.camera = camera;
        mPreview = new CameraPreview(getContext(), camera, this);
        addView(mPreview);
    }

    /** Stops the preview, releases the camera and ends the camera thread. */
    public void stopCamera() {
        if (mPreview != null) {
            mPreview.stopCameraPreview();
            removeView(mPreview);
            mPreview = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (mCameraHandlerThread != null) {
            mCameraHandlerThread.quit();
            mCameraHandlerThread = null;
        }
    }
}
