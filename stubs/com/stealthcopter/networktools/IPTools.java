// Stands in for AndroidNetworkTools' com.stealthcopter.networktools.IPTools: IPv4 address check.
package com.stealthcopter.networktools;

public class IPTools {
    /** Whether {@code address} is a dotted IPv4 address, each part 0-255. */
    public static boolean isIPv4Address(String address) {
        return address != null && address.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }
}
