// Stands in for a Play Core listener registration (d.b.b.c.a.h.g_2): a completion listener and the executor it runs on.
package d.b.b.c.a.h;

import com.google.android.play.core.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

public class g_2<T> {
    private final Executor executor;
    private final OnCompleteListener listener;

    public g_2(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Runs the listener on the executor with the completed task. */
    void a(r<T> task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
