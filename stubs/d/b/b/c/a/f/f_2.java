// Stands in for the Play Core review-info request (d.b.b.c.a.f.f_2): with no store to answer, it fails its task.
package d.b.b.c.a.f;

import d.b.b.c.a.h.n;

public class f_2 implements Runnable {
    public final h service;
    public final n<?> result;

    public f_2(h service, n<?> request, n<?> result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public void run() {
        result.a.b(new e_2());
        result.a.c();
    }
}
