// Stands in for com.google.android.gms.ads.AdRequest (d.b.b.a.a.e_2) and its Builder (e_2.a): a request with no options.
package d.b.b.a.a;

public class e_2 {
    /** There are no options to take from {@code builder}. */
    public e_2(a builder) {
    }

    public static class a {
    }
}
