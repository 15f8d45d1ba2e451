// Stands in for me.dm7.barcodescanner.core.CameraPreview: a SurfaceView showing the camera, asking it for one frame at a time.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;
    private final Camera.PreviewCallback frames;
    private boolean surfaceReady;
    private boolean previewing;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback frames) {
        super(context);
        this.camera = camera;
        this.frames = frames;
        getHolder().addCallback(this);
    }

    /** Starts the preview once the surface exists and asks for the next frame. */
    public void showCameraPreview() {
        if (!surfaceReady) return;
        try {
            if (!previewing) {
                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
                previewing = true;
            }
            camera.setOneShotPreviewCallback(frames);
        } catch (IOException | RuntimeException e) {
            // The preview could not start: no frames come.
        }
    }

    /** Stops the preview. */
    public void stopCameraPreview() {
        if (!previewing) return;
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        previewing = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        showCameraPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        stopCameraPreview();
        showCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCameraPreview();
        surfaceReady = false;
    }
}
