// Stands in for the Play Core OnCompleteListener (d.b.b.c.a.h.a).
package d.b.b.c.a.h;

public interface a {
    void a(r task);
}
