// Stands in for com.google.android.gms.ads.MobileAds (c.q.a): initialising does nothing but report completion.
package c.q;

import android.content.Context;

import d.b.b.a.a.u.b_2;
import d.b.b.a.a.u.c_2;

public class a {
    public static void x(Context context, c_2 listener) {
        listener.a(new b_2() {
        });
    }
}
