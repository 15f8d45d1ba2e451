// Stands in for me.dm7.barcodescanner.core.BarcodeScannerView (g.a.a.a.a): a frame holding the camera preview, fed its frames.
package g.a.a.a;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class a extends FrameLayout implements Camera.PreviewCallback {
    /** The preview on screen, and the thread the camera is opened on. */
    public d_2 e;
    public c_2 h;
    private Camera camera;

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the opened camera's preview (main thread); {@code camera} is null when none could be opened. */
    void b(Camera camera) {
        if (camera == null) return;
        this.camera = camera;
        e = new d_2(getContext(), camera, this);
        addView(e);
    }

    /** Stops the preview, releases the camera and ends the camera thread. */
    public void a() {
        if (e != null) {
            e.a();
            removeView(e);
            e = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (h != null) {
            h.quit();
            h = null;
        }
    }
}
