// Stands in for com.google.android.gms.dynamic.IObjectWrapper (d.b.b.a.c.a) and its Stub (a_2): local binders only.
package d.b.b.a.c;

import android.os.IBinder;
import android.os.IInterface;

public interface a extends IInterface {
    class a_2 {
        /** The wrapper behind {@code binder} when it lives in this process, else null. */
        public static a V1(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(a.class.getName());
            return local instanceof a ? (a) local : null;
        }
    }
}
