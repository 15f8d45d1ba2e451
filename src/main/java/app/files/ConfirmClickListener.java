/*
 * Dialog button handler that posts a RequestReviewTask for the same activity to its UI thread.
 */
package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
        public final MainActivity activity;

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            MainActivity activity = this.activity;
            // The which argument is not checked, so the review request starts for whichever button
            // calls this.
            activity.runOnUiThread(new RequestReviewTask(activity));
        }

        public ConfirmClickListener(MainActivity activity) {
            this.activity = activity;
        }
    }
