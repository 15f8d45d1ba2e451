// Stands in for the scan task that AndroidNetworkTools' SubnetDevices starts (an unnamed class there): tries every address in parallel and reports to the listener.
package com.stealthcopter.networktools;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SubnetScan implements Runnable {
    private final SubnetDevices scan;
    private final SubnetDevices.OnSubnetDeviceFound listener;

    public SubnetScan(SubnetDevices scan, SubnetDevices.OnSubnetDeviceFound listener) {
        this.scan = scan;
        this.listener = listener;
    }

    /** Calls {@code onDeviceFound} per address reachable within the timeout, then {@code onFinished} once, also when stopped early. */
    @Override
    public void run() {
        ExecutorService pool = Executors.newFixedThreadPool(32);
        for (String address : new ArrayList<>(scan.addresses)) {
            pool.execute(() -> {
                if (scan.cancelled) return;
                try {
                    if (InetAddress.getByName(address).isReachable(scan.timeOutMillis)) {
                        synchronized (scan.devicesFound) {
                            scan.devicesFound.add(address);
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
        synchronized (scan.devicesFound) {
            listener.onFinished(new ArrayList<>(scan.devicesFound));
        }
    }
}
