/*
 * Shows a feedback dialog for the activity held by the callback. Yes goes to RateAppListener, No
 * goes to SorryDialogListener, and dismissal goes to the shared no-op listener. Run it on the UI
 * thread, since it creates and shows a dialog.
 */
package app.files;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.evbebex.screenpad.MainActivity;

public final class ShowFeedbackDialogTask implements Runnable {
    public final MainActivity.FeedbackCallback owner;

    public ShowFeedbackDialogTask(MainActivity.FeedbackCallback main) {
        this.owner = main;
    }

    @Override
    public final void run() {
        MainActivity activity = owner.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Fields are set directly on the builder's params, and mCancelable is left at the
        // builder's default.
        AlertController.AlertParams params = builder.P;
        params.mTitle = "Did you like ScreenPad?";
        params.mMessage = "Make me feel your thought.";
        RateAppListener positive = new RateAppListener(activity);
        params.mPositiveButtonText = "Yes";
        params.mPositiveButtonListener = positive;
        SorryDialogListener negative = new SorryDialogListener(activity);
        params.mNegativeButtonText = "No";
        params.mNegativeButtonListener = negative;
        params.mOnDismissListener = NoOpDismissListener.instance;
        builder.create().show();
    }
}
