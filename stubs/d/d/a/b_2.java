// Stands in for AndroidNetworkTools' subnet scan task (d.d.a.b_2): tries every address in parallel and reports to the listener.
package d.d.a;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class b_2 implements Runnable {
    private final c_2 scan;
    private final c_2.a listener;

    public b_2(c_2 scan, c_2.a listener) {
        this.scan = scan;
        this.listener = listener;
    }

    /** Calls {@code onDeviceFound} per address reachable within the timeout, then {@code onFinished} once, also when stopped early. */
    @Override
    public void run() {
        ExecutorService pool = Executors.newFixedThreadPool(32);
        for (String address : new ArrayList<>(scan.b)) {
            pool.execute(() -> {
                if (scan.e) return;
                try {
                    if (InetAddress.getByName(address).isReachable(scan.a)) {
                        synchronized (scan.c) {
                            scan.c.add(address);
                        }
                        listener.onDeviceFound(address);
                    }
                } catch (IOException e) {
                    // Not reachable.
                }
            });
        }
        pool.shutdown();
        try {
            pool.awaitTermination(1, TimeUnit.HOURS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (scan.c) {
            listener.onFinished(new ArrayList<>(scan.c));
        }
    }
}
