package app.files;

import com.evbebex.screenpad.MainActivity;

/**
 * Shared instance; when initialization completes, it only logs.
 */
public final class AdInitListener2 implements d.b.b.a.a.u.c_2 {

    public static final AdInitListener2 INSTANCE = new AdInitListener2();

    @Override
    public final void a(d.b.b.a.a.u.b_2 status) {
        boolean isConnected1 = MainActivity.isConnected;
        System.out.println("Ad initialized2");
    }
}
