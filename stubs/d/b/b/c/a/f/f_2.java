// Stands in for the Play Core review-info request (d.b.b.c.a.f.f_2): with no store connection, none is ever sent.
package d.b.b.c.a.f;

import d.b.b.c.a.h.n;

public class f_2 {
    public f_2(h service, n<?> request, n<?> result) {
    }
}
