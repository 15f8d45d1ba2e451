/*
 * Timer task run repeatedly while NetworkSelection looks for a computer to connect to. Each tick
 * collects candidate IPv4 addresses in a stack: saved addresses from prefs, this device's own
 * interface addresses and, below Android Q, the neighbor table plus a /24 ping sweep. It then
 * probes candidates with a byte handshake on port 50153 and posts each name found to the UI as a
 * list item. State is shared through NetworkSelection (socket and streams, scanGeneration,
 * availableComputers, isScanning) and MainActivity (isConnected, isConnecting, prefs); once
 * connected, the task cancels its timer and finishes the screen.
 */
package app.files;

import android.os.Build;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.NetworkSelection;
import com.stealthcopter.networktools.ARPInfo;
import com.stealthcopter.networktools.IPTools;
import com.stealthcopter.networktools.SubnetDevices;
import com.stealthcopter.networktools.SubnetScan;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public class NetworkScanTask extends TimerTask {

    /**
     * Timer that schedules this task; it is cancelled once connected so no further ticks run.
     */
    public final Timer timer;
    /**
     * Generation taken when the task was scheduled; once NetworkSelection.scanGeneration moves on,
     * this tick stops probing.
     */
    public final int generation;
    public final NetworkSelection selection;

    public NetworkScanTask(NetworkSelection networkSelection, Timer timer, int generation) {
        this.selection =  networkSelection;
        this.timer = timer;
        this.generation = generation;
    }

    @Override
    public void run() {
        // A connected state ends scanning and closes the screen; a tick that arrives while a
        // connection is being made does nothing.
        if (MainActivity.isConnected) {
            this.timer.cancel();
            NetworkSelection.isScanning = false;
            System.out.println("FINISHING");
            this.selection.finish();
            return;
        } else if (MainActivity.isConnecting) {
            return;
        }

        // Stack is used as an ordered list: push and add both append at the end, and toArray keeps
        // insertion order, so saved addresses come first, own addresses next, then neighbor
        // entries.
        Stack<ConnectionTarget> stack = new Stack();
        System.out.println("saved len " + MainActivity.prefs.getInt("qlen", 0));
        // Saved queue layout: "qlen" holds the count and the addresses sit under "q0", "q1" and so
        // on; for example, a qlen of 2 reads q0 and q1, and a missing key yields an empty-string
        // entry.
        if (MainActivity.prefs.getInt("qlen", 0) > 0) {
            int loop = MainActivity.prefs.getInt("qlen", 0);

            for (int m=0; m<loop; ++m) {
                System.out.println("saved " + MainActivity.prefs.getString("q" + m, ""));
                ConnectionTarget e = new ConnectionTarget(MainActivity.prefs.getString("q" + m, ""), true, true, false);
                stack.add(e);
            }
        }

        addOwnAddresses(stack);

        HashSet<String> hashSet;
        // The neighbor table and subnet scan are used only below API 29 (Q); from Q on, the
        // candidates are just the saved and own addresses.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hashSet = new HashSet<>();
            // addNeighbours blocks on this latch, which is passed to the scan listener, before it
            // returns.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            try {
                SubnetDevices scanner = startSubnetScan(stack, hashSet, countDownLatch);
                addNeighbours(stack, hashSet, countDownLatch, scanner);
            } catch (IllegalAccessError | IllegalArgumentException e) {
                // No usable IPv4 address: this tick goes on with the other candidates.
                e.printStackTrace();
            }
        }

        // The probe loop works on this snapshot of the stack.
        ConnectionTarget[] connectionTargets = stack.toArray(new ConnectionTarget[stack.size()]);

        if (connectionTargets.length > 0) {

            boolean allow = true;

            // allow becomes false as soon as any probe is attempted, whether or not it succeeds,
            // so the hint runnable gets true when at least one host was probed this tick.
            for (ConnectionTarget target : connectionTargets) {
                if (this.generation != NetworkSelection.scanGeneration)
                    break;
                String fetchedDeviceName = null;
                // Only addresses not already listed in availableComputers and whose target has
                // connected set are probed.
                if (NetworkSelection.availableComputers.indexOf(target.address) == -1 && target.connected) {

                    fetchedDeviceName = fetchDeviceName(target.address);
                    allow = false;
                }
                if (fetchedDeviceName != null) {
                    this.selection.runOnUiThread(new AddNetworkItemTask(this, fetchedDeviceName, target));
                }
            }

            this.selection.runOnUiThread(new ShowNetworkHintRunnable(this, !allow));
        } else {
            // With no candidates at all, listState goes back to 0 and the list is reset on the UI
            // thread.
            this.selection.listState = 0;
            this.selection.runOnUiThread(new ResetNetworkListRunnable(this));
        }

        // Checked again because probing takes up to about 500 ms per host for the connect plus
        // reads, and a connection can complete in that time.
        if (MainActivity.isConnected) {
            this.timer.cancel();
            NetworkSelection.isScanning = false;
            this.selection.finish();
        }
    }

    // Asks the host for its device name; returns null when it does not answer the handshake.
    private String fetchDeviceName(String host) {
        NetworkSelection selection = this.selection;
        Socket current = selection.socket;
        // An open socket already stored on selection makes this return null without probing,
        // because the probe would overwrite the fields that socket uses.
        if (current != null && !current.isClosed()) {
            System.out.println("QQDD jj");
            return null;
        }
        try {
            selection.socket = new Socket();
            InetSocketAddress address = new InetSocketAddress(host, 50153);
            // The 500 ms timeouts, on the connect and on each read, keep a host that does not
            // answer from stalling the loop.
            selection.socket.connect(address, 500);
            selection.socket.setSoTimeout(500);
            selection.socketOut = selection.socket.getOutputStream();
            selection.dataOut = new DataOutputStream(selection.socketOut);
            InputStream inputStream = selection.socket.getInputStream();
            selection.dataIn = new DataInputStream(inputStream);
            // Handshake: send byte 9 and expect 9 back, then read the device name with readUTF
            // (2-byte length, then modified UTF-8) and answer with Build.MODEL. Any other first
            // byte, or -1 at end of stream, falls through to closing and returns null.
            selection.socketOut.write(9);
            if (inputStream.read() == 9) {
                String deviceName = selection.dataIn.readUTF();
                selection.dataOut.writeUTF(Build.MODEL);
                // Shuts down both directions before closing; selection.socket keeps pointing at
                // the closed socket, which passes the isClosed check on the next probe.
                selection.socket.shutdownInput();
                selection.socket.shutdownOutput();
                selection.socket.close();
                selection.dataOut.close();
                selection.dataIn.close();
                selection.socketOut.close();
                inputStream.close();
                return deviceName;
            }
            selection.socket.close();
            OutputStream socketOut = selection.socketOut;
            if (socketOut != null) {
                socketOut.close();
            }
            DataInputStream dataIn = selection.dataIn;
            if (dataIn != null) {
                dataIn.close();
            }
            DataOutputStream dataOut = selection.dataOut;
            if (dataOut != null) {
                dataOut.close();
            }
            inputStream.close();
        } catch (IOException e) {
            // Refused connections and 500 ms SocketTimeoutExceptions land here; the socket and
            // streams are closed if still open, and the method returns null.
            System.out.println("IGNORED " + e.getMessage());
            Socket socket = selection.socket;
            if (socket != null && !socket.isClosed()) {
                try {
                    selection.socket.close();
                    OutputStream socketOut = selection.socketOut;
                    if (socketOut != null) {
                        socketOut.close();
                    }
                    DataInputStream dataIn = selection.dataIn;
                    if (dataIn != null) {
                        dataIn.close();
                    }
                    DataOutputStream dataOut = selection.dataOut;
                    if (dataOut != null) {
                        dataOut.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Adds each new IPv4 entry from "ip neighbor" once, using hashSet to skip duplicates. It then
     * waits for the subnet scan latch before setting scanner.cancelled.
     */
    private void addNeighbours(Stack<ConnectionTarget> stack, HashSet<String> hashSet, CountDownLatch countDownLatch, SubnetDevices scanner) {
        try {
            // Each output line of the shell command begins with an address followed by fields such
            // as the interface and state words, so splitting on whitespace puts the address in
            // split[0].
            Process exec = Runtime.getRuntime().exec("ip neighbor");
            BufferedReader reader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                boolean wlan = false;
                String[] split = line.split("\\s+");
                // Requires at least two fields and a dotted first field of 1 to 3 digits per part
                // (values above 255 are not rejected), so IPv6 lines are skipped.
                if (split.length > 1 && split[0].matches("([0-9]{1,3}\\.){3}[0-9]{1,3}") && !hashSet.contains(split[0])) {
                    wlan = line.contains("wlan");
                    boolean delay = line.contains("DELAY");
                    // DELAY also counts as reachable; a reachable entry not on wlan gets connected
                    // true and the third flag false, while the others carry their own reachable
                    // and wlan values.
                    boolean reachable = line.contains("REACHABLE") || delay;
                    if (reachable && !wlan) {
                        stack.push(new ConnectionTarget(split[0], true, false, delay));
                    } else {
                        stack.add(new ConnectionTarget(split[0], reachable, wlan, delay));
                    }
                    hashSet.add(split[0]);
                }
            }
            reader.close();
            exec.destroy();
        } catch (IOException ignored) {
        }
        // An IOException from exec or reading keeps the entries gathered so far, and the latch
        // wait still happens.
        try {
            // This tick blocks here until the latch reaches zero; only after the wait does the
            // scanner's cancelled flag get set.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        scanner.cancelled = true;
    }

    private void addOwnAddresses(Stack<ConnectionTarget> stack) {
        ArrayList<ConnectionTarget> arrayList = new ArrayList();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                boolean wlan = networkInterface.getName().startsWith("wlan");
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.getHostAddress().contains(".") && address.getHostAddress().length() <= 15) {
                        System.out.println("DEVICE   " + address.getHostAddress());
                        arrayList.add(new ConnectionTarget(address.getHostAddress(), true, wlan, false));
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        System.out.println("IPLENNN " + arrayList.size());
        for (ConnectionTarget target : arrayList) {
            // Duplicate check relies on ConnectionTarget equality.
            if (!stack.contains(target)) {
                stack.add(target);
            }
        }
    }

    // Starts pinging every address of the local /24 subnet plus the known hosts.
    private SubnetDevices startSubnetScan(Stack stack, HashSet hashSet, CountDownLatch countDownLatch) {
        ArrayList<InetAddress> localAddresses = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        localAddresses.add(address);
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        InetAddress localAddress;
        // The first non-loopback IPv4 address is used. Having none throws IllegalAccessError,
        // which run() catches to skip the neighbor table and the subnet scan.
        if (localAddresses.size() > 0) {
            localAddress = localAddresses.get(0);
        } else {
            localAddress = null;
        }
        if (localAddress == null) {
            throw new IllegalAccessError("Could not access local ip address");
        }
        String hostAddress = localAddress.getHostAddress();
        // A non-IPv4 host address throws IllegalArgumentException, which run() catches like the
        // missing-address case.
        if (!IPTools.isIPv4Address(hostAddress)) {
            throw new IllegalArgumentException("Invalid IP Address");
        }
        SubnetDevices scanner = new SubnetDevices();
        scanner.addresses = new ArrayList<>();
        // Addresses start with the IPs in the ARP cache, then gain each prefix+k not already
        // present.
        scanner.addresses.addAll(new ArrayList<>(ARPInfo.getAllIPAndMACAddressesInARPCache().keySet()));
        // Prefix keeps the text up to and including the last dot; for a host a.b.c.d it is
        // "a.b.c.", and the loop adds a.b.c.0 through a.b.c.254 but not .255.
        String prefix = hostAddress.substring(0, hostAddress.lastIndexOf(".") + 1);
        for (int k = 0; k < 255; k++) {
            if (!scanner.addresses.contains(prefix + k)) {
                scanner.addresses.add(prefix + k);
            }
        }
        // Each ping waits up to 1500 ms; the listener is given the same hashSet, stack and latch
        // that addNeighbours uses.
        scanner.timeOutMillis = 1500;
        SelectionState listener = new SelectionState(this.selection, hashSet, stack, countDownLatch);
        scanner.listener = listener;
        scanner.cancelled = false;
        scanner.devicesFound = new ArrayList<>();
        // The sweep runs on its own thread, so this method returns at once and addNeighbours reads
        // the neighbor table while pings are in flight.
        new Thread(new SubnetScan(scanner, listener)).start();
        return scanner;
    }
}
