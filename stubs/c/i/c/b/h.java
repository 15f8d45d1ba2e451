// Stands in for androidx.core.content.res.ResourcesCompat (c.i.c.b.h): its per-thread TypedValue cache.
package c.i.c.b;

import android.util.TypedValue;

public class h {
    public static final ThreadLocal<TypedValue> a_4 = new ThreadLocal<>();
}
