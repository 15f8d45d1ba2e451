// Stands in for the Play Core ReviewManager (d.b.b.c.a.f.c_2): its review service and a main-thread handler.
package d.b.b.c.a.f;

import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public final h a;
    public final Handler b = new Handler(Looper.getMainLooper());

    public c_2(h service) {
        a = service;
    }
}
