package app.files;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evbebex.screenpad.MainActivity;
import com.google.android.play.core.tasks.TaskExecutors;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Requests an in-app review through the Play Core task types shown here. It enables the
 * PlayCoreDialogWrapperActivity component of this package, wraps a context in h and c_2, logs the
 * request and builds a task r. When the service's field b is null, an error is logged and the task
 * is built from a new e_2. Otherwise b is handed an f_2 holding the task source, and the task is
 * that source's a. ReviewFlowListener is then attached with the main-thread executor.
 */
public final class RequestReviewTask implements Runnable{
    public final MainActivity activity;


    @Override
    public final void run() {
        MainActivity activity = this.activity;
        ComponentName componentName = new ComponentName(activity.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
        d.b.b.b.a.C(activity.getPackageManager(), componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);

        Context applicationContext = activity.getApplicationContext();
        // The application context is preferred. The activity itself is used only when
        // getApplicationContext returns null.
        d.b.b.c.a.f.c_2 manager = new d.b.b.c.a.f.c_2(new d.b.b.c.a.f.h(applicationContext != null ? applicationContext : activity));
        d.b.b.c.a.f.h service = manager.a;
        d.b.b.c.a.h.r task;
        d.b.b.c.a.d.f_2 logger = d.b.b.c.a.f.h.a;
        Object[] args = new Object[1];
        args[0] = service.c;
        logger.b(Log.INFO, "requestInAppReview (%s)", args);
        if (service.b == null) {
            logger.b(Log.ERROR, "Play Store app is either not installed or not the official version", new Object[0]);
            d.b.b.c.a.f.e_2 error = new d.b.b.c.a.f.e_2();
            d.b.b.c.a.h.r failedTask = new d.b.b.c.a.h.r<>();
            failedTask.b(error);
            task = failedTask;
        } else {
            d.b.b.c.a.h.n taskSource = new d.b.b.c.a.h.n<>();
            service.b.a(new d.b.b.c.a.f.f_2(service, taskSource, taskSource));
            task = taskSource.a;
        }
        ReviewFlowListener reviewFlowListener = new ReviewFlowListener(activity, manager);
        Objects.requireNonNull(task);
        Executor executor = TaskExecutors.MAIN_THREAD;
        // ReviewFlowListener receives the manager and is registered on the task together with
        // the main-thread executor.
        task.b.a(new d.b.b.c.a.h.g_2<>(executor, reviewFlowListener));
        task.c();
    }

    public RequestReviewTask(MainActivity activity) {
        this.activity = activity;
    }
}
