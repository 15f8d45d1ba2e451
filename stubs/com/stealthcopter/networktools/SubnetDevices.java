// Stands in for AndroidNetworkTools' com.stealthcopter.networktools.SubnetDevices: the settings and findings of one subnet scan.
package com.stealthcopter.networktools;

import java.util.ArrayList;

public class SubnetDevices {
    /** Per-host timeout in ms, the addresses to try, the addresses that answered, who hears of them, and whether to stop. */
    public int timeOutMillis;
    public ArrayList<String> addresses;
    public ArrayList<String> devicesFound;
    public OnSubnetDeviceFound listener;
    public boolean cancelled;

    /** Hears of the scan: each answering address, then the end with all of them. */
    public interface OnSubnetDeviceFound {
        void onDeviceFound(String address);

        void onFinished(ArrayList<String> addresses);
    }
}
