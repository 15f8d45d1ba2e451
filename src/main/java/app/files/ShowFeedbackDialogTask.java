package app.files;

import androidx.appcompat.app.AlertController;

import com.evbebex.screenpad.MainActivity;

/**
 * Asks whether the user likes the app. "Yes" goes to RateAppListener, "No" to SorryDialogListener,
 * and dismissal to a shared listener.
 */
public final class ShowFeedbackDialogTask implements Runnable {
    public final MainActivity.FeedbackCallback owner;

    public ShowFeedbackDialogTask(MainActivity.FeedbackCallback main) {
        this.owner = main;
    }

    @Override
    public final void run() {
        // The activity comes from the callback owner and serves as the dialog context.
        MainActivity activity = owner.activity;
        c.b.c.g_2.a builder = new c.b.c.g_2.a(activity);
        AlertController.b_2 params = builder.a;
        params.d = "Did you like ScreenPad?";
        params.f = "Make me feel your thought.";
        RateAppListener positive = new RateAppListener(activity);
        params.g = "Yes";
        params.h = positive;
        SorryDialogListener negative = new SorryDialogListener(activity);
        params.i = "No";
        params.j = negative;
        params.o = NoOpDismissListener.instance;
        builder.a().show();
    }
}
