// Stands in for the Play Core logger (d.b.b.c.a.d.f_2): formats and writes a line to the log.
package d.b.b.c.a.d;

import android.util.Log;

import java.util.Locale;

public class f_2 {
    private final String tag;

    public f_2(String tag) {
        this.tag = tag;
    }

    /** Logs {@code String.format(format, args)} at {@code priority} (Log.INFO, Log.ERROR, ...). */
    public void b(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(Locale.US, format, args));
    }
}
