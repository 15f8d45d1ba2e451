// Stands in for the Play Core Task (d.b.b.c.a.h.r): a result or an error, handed to the registered listeners.
package d.b.b.c.a.h;

import java.util.ArrayDeque;

public class r<T> {
    public final Listeners<T> b = new Listeners<>();
    private boolean complete;
    private T result;
    private Exception error;

    /** Completes with {@code result}. */
    public synchronized void a(T result) {
        this.result = result;
        complete = true;
    }

    /** Completes with {@code error}. */
    public synchronized void b(Exception error) {
        this.error = error;
        complete = true;
    }

    /** Hands the task to each waiting listener once it is complete. */
    public void c() {
        synchronized (this) {
            if (!complete) return;
        }
        g_2<T> listener;
        while ((listener = b.next()) != null) {
            listener.a(this);
        }
    }

    public synchronized T getResult() {
        return result;
    }

    /** Whether the task completed without error. */
    public synchronized boolean isSuccessful() {
        return complete && error == null;
    }

    /** Listeners waiting for the task; {@code a} adds one. */
    public static class Listeners<T> {
        private final ArrayDeque<g_2<T>> queue = new ArrayDeque<>();

        public synchronized void a(g_2<T> listener) {
            queue.add(listener);
        }

        synchronized g_2<T> next() {
            return queue.poll();
        }
    }
}
