// Stands in for a Play services internal log helper (d.b.b.a.b.l.a): writes the message and error to the log.
package d.b.b.a.b.l;

import android.util.Log;

public class a {
    public static void o2(String message, Throwable error) {
        Log.e("GmsClient", message, error);
    }
}
