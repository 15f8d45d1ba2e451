// Stands in for the camera-open task of the barcode scanner (g.a.a.a.b_2): opens a camera, then shows it on the main thread.
package g.a.a.a;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

public class b_2 implements Runnable {
    private final c_2 thread;
    private final int cameraId;

    /** {@code cameraId} -1: the default camera. */
    public b_2(c_2 thread, int cameraId) {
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
        new Handler(Looper.getMainLooper()).post(() -> thread.view.b(opened));
    }
}
