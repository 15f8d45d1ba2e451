/*
 * Handles the result of a review-info request. On success it starts PlayCoreDialogWrapperActivity
 * with the review's confirmation intent, the window's system UI flags and a result receiver, then
 * registers ReviewDoneListener for the outcome. On failure it posts ReviewUnavailableTask. The
 * stored manager is read only to build the result receiver.
 */
package app.files;

import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.TaskExecutors;
import com.evbebex.screenpad.MainActivity;

import java.util.concurrent.Executor;

public final class ReviewFlowListener implements OnCompleteListener {
        public final MainActivity activity;
        public final d.b.b.c.a.f.c_2 manager;

        @Override
        public final void onComplete(d.b.b.c.a.h.r task) {
            MainActivity activity = this.activity;
            d.b.b.c.a.f.c_2 flow = this.manager;
            if(task.isSuccessful()) {
                // The result is cast to ReviewInfo, so a successful task has to produce one.
                ReviewInfo reviewInfo = (ReviewInfo)task.getResult();
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.a());
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                d.b.b.c.a.h.n resultTaskSrc = new d.b.b.c.a.h.n<>();
                intent.putExtra("result_receiver", new d.b.b.c.a.f.b_2(flow.b, resultTaskSrc));
                // The activity is started first, and ReviewDoneListener is registered afterwards
                // with TaskExecutors.MAIN_THREAD as its executor.
                activity.startActivity(intent);

                d.b.b.c.a.h.r resultTask = resultTaskSrc.a;
                Executor executor = TaskExecutors.MAIN_THREAD;
                resultTask.b.a(new d.b.b.c.a.h.g_2<>(executor, ReviewDoneListener.instance));
                resultTask.c();
                return;
            }

            // Reached only when the task was not successful, and the fallback runs on the UI
            // thread.
            activity.runOnUiThread(new ReviewUnavailableTask(activity));
        }

        public ReviewFlowListener(MainActivity activity, d.b.b.c.a.f.c_2 manager) {
            this.activity = activity;
            this.manager = manager;
        }
    }
