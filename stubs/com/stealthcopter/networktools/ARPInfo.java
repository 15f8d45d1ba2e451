// Stands in for AndroidNetworkTools' com.stealthcopter.networktools.ARPInfo: the neighbour (ARP) table.
package com.stealthcopter.networktools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ARPInfo {
    /** IP address to MAC address of each complete entry of /proc/net/arp; empty when it can't be read. */
    public static Map<String, String> getAllIPAndMACAddressesInARPCache() {
        Map<String, String> table = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 4 && !fields[3].equals("00:00:00:00:00:00")) {
                    table.put(fields[0], fields[3]);
                }
            }
        } catch (IOException e) {
            // No readable table: no neighbours known.
        }
        return table;
    }
}
