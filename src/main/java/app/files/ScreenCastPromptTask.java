/*
 * Builds and shows a cancelable prompt that offers screen casting. It hands the same latch to the
 * listener for each button, for dismissal and for cancellation. Run it on the UI thread, since it
 * creates and shows a dialog.
 */
package app.files;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.evbebex.screenpad.MainActivity;

import java.util.concurrent.CountDownLatch;

public final class ScreenCastPromptTask implements Runnable {
    public final MainActivity activity;
    public final CountDownLatch latch;

    public ScreenCastPromptTask(MainActivity activity, CountDownLatch countDownLatch) {
        this.activity = activity;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Settings are written straight into the builder's params rather than through its setters.
        AlertController.AlertParams params = builder.P;
        params.mTitle = "Do you want to try ScreenCast?";
        params.mCancelable = true;
        LatchClickListener decline = new LatchClickListener(latch);
        params.mNegativeButtonText = "No, Thanks.";
        params.mNegativeButtonListener = decline;
        DismissClickListener start = new DismissClickListener(activity, latch);
        params.mPositiveButtonText = "Start Now";
        params.mPositiveButtonListener = start;
        params.mOnDismissListener = new LatchDismissListener(latch);
        // The built dialog is stored in castPromptDialog before it is shown.
        params.mOnCancelListener = new CancelLatchListener(latch);
        (activity.castPromptDialog = builder.create()).show();
    }
}
