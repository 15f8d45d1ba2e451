// Stands in for com.google.zxing.Result (d.b.d.n): the decoded text.
package d.b.d;

public class n {
    public final String a;

    public n(String text) {
        a = text;
    }
}
