// Stands in for two Play services statics (d.b.b.b.a): component enabling through PackageManager, and the neighbour (ARP) table.
package d.b.b.b;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class a {
    /** Sets the enabled state of {@code component} (1 = enabled), keeping the app running. */
    public static void C(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }

    /** IP address to MAC address of each complete entry of /proc/net/arp; empty when it can't be read. */
    public static Map<String, String> s() {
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
