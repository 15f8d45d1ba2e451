// Stands in for the Play Core TaskCompletionSource (d.b.b.c.a.h.n): holds the task it completes.
package d.b.b.c.a.h;

public class n<T> {
    public final r<T> a = new r<>();
}
