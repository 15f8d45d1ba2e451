// Stands in for com.google.android.gms.ads.AdRequest (d.b.b.a.a.e_2) and its Builder (e_2.a): a request with no options.
package d.b.b.a.a;

public class e_2 {
    public final a builder;

    public e_2(a builder) {
        this.builder = builder;
    }

    public static class a {
    }
}
