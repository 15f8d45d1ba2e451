package app.files;

import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.evbebex.screenpad.MainActivity;

import java.util.concurrent.Executor;

/**
 * Launches the in-app review once the review info task completes.
 */
public final class ReviewFlowListener implements d.b.b.c.a.h.a {
        public final MainActivity activity;
        public final d.b.b.c.a.f.c_2 manager;

        @Override
        public final void a(d.b.b.c.a.h.r task) {
            MainActivity activity = this.activity;
            d.b.b.c.a.f.c_2 flow = this.manager;
            // If the task check fails, ReviewUnavailableTask is posted instead of the review.
            if(task.e()) {
                ReviewInfo reviewInfo = (ReviewInfo)task.d();
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.a());
                // Passes the current system UI visibility so the review activity opens with the
                // same window flags.
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                d.b.b.c.a.h.n resultTaskSrc = new d.b.b.c.a.h.n<>();
                // The result receiver completes resultTaskSrc, whose task is listened on below.
                intent.putExtra("result_receiver", new d.b.b.c.a.f.b_2(flow.b, resultTaskSrc));
                activity.startActivity(intent);

                d.b.b.c.a.h.r resultTask = resultTaskSrc.a;
                Executor executor = d.b.b.c.a.h.e_2.a;
                // ReviewDoneListener sets reviewDone when that task finishes, whatever its
                // outcome.
                resultTask.b.a(new d.b.b.c.a.h.g_2<>(executor, ReviewDoneListener.instance));
                resultTask.c();
                return;
            }

            activity.runOnUiThread(new ReviewUnavailableTask(activity));
        }

        public ReviewFlowListener(MainActivity arg1, d.b.b.c.a.f.c_2 arg2) {
            this.activity = arg1;
            this.manager = arg2;
        }
    }
