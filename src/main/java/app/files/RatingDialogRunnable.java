/*
 * Builds and shows a three-button rating prompt on the activity. Showing a dialog opens a window,
 * so this must run on the UI thread.
 */
package app.files;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.evbebex.screenpad.MainActivity;

public final class RatingDialogRunnable implements Runnable {
    @NonNull
    public final MainActivity activity;

    public RatingDialogRunnable(@NonNull MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        @NonNull MainActivity mainActivity = this.activity;

        @NonNull AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);

        AlertController.AlertParams params;

        // Writing the builder's params directly has the same effect as calling setTitle,
        // setMessage and the button setters.
        params = dialogBuilder.P;
        params.mTitle = "What do you think about this App?";

        params.mMessage = "Make me feel your thought.";

        // Only the positive listener is built per call around the activity; the other three
        // listeners are shared single instances.
        @NonNull ConfirmClickListener yesClick = new ConfirmClickListener(mainActivity);

        params.mPositiveButtonText = "Ok, I am rating";
        params.mPositiveButtonListener = yesClick;

        String noText = "No";
        @NonNull ReviewDoneListener2 reviewDone = ReviewDoneListener2.INSTANCE;

        params.mNegativeButtonText = noText;
        params.mNegativeButtonListener = reviewDone;

        @NonNull DialogCloseListener listener = DialogCloseListener.INSTANCE;

        params.mNeutralButtonText = "remind me later";
        params.mNeutralButtonListener = listener;

        @NonNull DismissLogListener dismissListener = DismissLogListener.INSTANCE;
        // The dismiss listener runs on every close, whichever button was pressed, and also when
        // the dialog is cancelled.
        params.mOnDismissListener = dismissListener;

        dialogBuilder.create().show();
    }
}
