// Stands in for AndroidNetworkTools' IPTools (d.d.a.a): IPv4 address check.
package d.d.a;

public class a {
    /** Whether {@code address} is a dotted IPv4 address, each part 0-255. */
    public static boolean a(String address) {
        return address != null && address.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }
}
