package app.files;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertController;

import com.evbebex.screenpad.MainActivity;

/**
 * Builds and shows the rating prompt with three choices: rate now, no, or remind later.
 */
public final class RatingDialogRunnable implements Runnable {
    @NonNull
    public final MainActivity activity;

    public RatingDialogRunnable(@NonNull MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        @NonNull MainActivity mainActivity = this.activity;
        boolean connected = MainActivity.isConnected;

        // Each choice gets its own listener, and a separate listener handles dismissal.
        @NonNull c.b.c.g_2.a dialogBuilder = new c.b.c.g_2.a(mainActivity);

        AlertController.b_2 dialog;

        dialog = dialogBuilder.a;
        dialog.d = "What do you think about this App?";

        dialog.f = "Make me feel your thought.";

        @NonNull ConfirmClickListener yesClick = new ConfirmClickListener(mainActivity);

        dialog.g = "Ok, I am rating";
        dialog.h = yesClick;

        String noText = "No";
        @NonNull ReviewDoneListener2 reviewDone = ReviewDoneListener2.INSTANCE;

        dialog.i = noText;
        dialog.j = reviewDone;

        @NonNull DialogCloseListener listener = DialogCloseListener.INSTANCE;

        dialog.k = "remind me later";
        dialog.l = listener;

        @NonNull DismissLogListener dismissListener = DismissLogListener.INSTANCE;
        dialog.o = dismissListener;

        dialogBuilder.a().show();
    }
}
