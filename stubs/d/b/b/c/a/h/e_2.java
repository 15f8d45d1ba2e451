// Stands in for the Play Core TaskExecutors (d.b.b.c.a.h.e_2): {@code a} runs on the main thread.
package d.b.b.c.a.h;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class e_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
