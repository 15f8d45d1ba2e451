/*
 * Builds and shows a cancelable dialog with a logo image that asks whether to start ScreenCast,
 * and keeps it in activity.castPromptDialog. The negative, positive, dismiss and cancel listeners
 * all get the same CountDownLatch that was passed in. Because it creates and shows a dialog, run()
 * has to execute on the UI thread.
 */
package app.files;

import android.widget.ImageView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

import java.util.concurrent.CountDownLatch;

public final class StartCastPrompt implements Runnable {
    public final MainActivity activity;
    public final CountDownLatch latch;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        CountDownLatch latch = this.latch;
        ImageView logoView = new ImageView(activity);
        logoView.setPadding(10, 10, 10, 10);
        logoView.setImageResource(R.drawable.tmslo5);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertController.AlertParams alertParams = builder.P;
        alertParams.mTitle = "Do you want to start ScreenCast?";
        alertParams.mView = logoView;
        // Cancelable also lets the back key or a tap outside cancel the dialog, which reaches
        // CancelScreeningListener and then the dismiss listener.
        alertParams.mCancelable = true;
        ScreeningNoListener cancelListener = new ScreeningNoListener(latch);
        alertParams.mNegativeButtonText = "Not now";
        alertParams.mNegativeButtonListener = cancelListener;
        ScreeningYesListener okListener = new ScreeningYesListener(latch);
        alertParams.mPositiveButtonText = "Start Now";
        alertParams.mPositiveButtonListener = okListener;
        alertParams.mOnDismissListener = new LatchDismissListener2(latch);
        alertParams.mOnCancelListener = new CancelScreeningListener(latch);
        // The dialog is stored on the activity before show(), which replaces any earlier reference
        // held there.
        activity.castPromptDialog = builder.create();
        activity.castPromptDialog.show();
    }

    public StartCastPrompt(MainActivity activity, CountDownLatch latch) {
        this.activity = activity;
        this.latch = latch;
    }
}
