package app.files;

import com.evbebex.screenpad.NetworkSelection;

/**
 * Logs ads initialization callback.
 */
public final class AdInitListener implements d.b.b.a.a.u.c_2 {
    public static final AdInitListener INSTANCE = new AdInitListener();

    /**
     * Only prints a log line; the status argument is not inspected.
     */
    @Override
    public final void a(d.b.b.a.a.u.b_2 it) {
        int counter = NetworkSelection.networkChecked;
        System.out.println("Ad initialized");
    }
}
