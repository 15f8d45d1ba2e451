// Stands in for the Play Core review service (d.b.b.c.a.f.h): as on a device without the Play Store, it has no connection.
package d.b.b.c.a.f;

import android.content.Context;

public class h {
    public static final d.b.b.c.a.d.f_2 a = new d.b.b.c.a.d.f_2("ReviewService");
    /** The store's review service; none here, as the store app is absent. */
    public final Connection b = null;
    public final String c;

    public h(Context context) {
        c = context.getPackageName();
    }

    /** A connection to the store's review service: sends it a request. */
    public interface Connection {
        void a(f_2 request);
    }
}
