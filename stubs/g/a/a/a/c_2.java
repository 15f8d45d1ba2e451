// Stands in for me.dm7.barcodescanner.core.CameraHandlerThread (g.a.a.a.c_2): the started thread the camera is opened on.
package g.a.a.a;

import android.os.HandlerThread;

public class c_2 extends HandlerThread {
    public final a view;

    public c_2(a view) {
        super("CameraHandlerThread");
        this.view = view;
        start();
    }
}
