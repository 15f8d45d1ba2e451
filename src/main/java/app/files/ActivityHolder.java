/*
 * Holds a MainActivity reference and registers as its MainActivity.LayoutCallback, declaring no
 * methods of its own.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class ActivityHolder implements MainActivity.LayoutCallback {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
