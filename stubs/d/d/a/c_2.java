// Stands in for AndroidNetworkTools' SubnetDevices (d.d.a.c_2): the settings and findings of one subnet scan.
package d.d.a;

import java.util.ArrayList;

public class c_2 {
    /** Per-host timeout in ms, the addresses to try, the addresses that answered, who hears of them, and whether to stop. */
    public int a;
    public ArrayList<String> b;
    public ArrayList<String> c;
    public a d_4;
    public boolean e;

    /** Hears of the scan: each answering address, then the end with all of them. */
    public interface a {
        void onDeviceFound(String address);

        void onFinished(ArrayList<String> addresses);
    }
}
