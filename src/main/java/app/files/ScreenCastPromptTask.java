package app.files;

import androidx.appcompat.app.AlertController;

import com.evbebex.screenpad.MainActivity;

import java.util.concurrent.CountDownLatch;

/**
 * Shows a ScreenCast prompt. The decline, start, dismiss and cancel listeners each get the same
 * latch, so a waiting thread can be released.
 */
public final class ScreenCastPromptTask implements Runnable {
    public final MainActivity activity;
    public final CountDownLatch latch;

    public ScreenCastPromptTask(MainActivity activity, CountDownLatch countDownLatch) {
        this.activity = activity;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        c.b.c.g_2.a builder = new c.b.c.g_2.a(activity);
        AlertController.b_2 params = builder.a;
        params.d = "Do you want to try ScreenCast?";
        params.m = true;
        LatchClickListener decline = new LatchClickListener(latch);
        params.i = "No, Thanks.";
        params.j = decline;
        DismissClickListener start = new DismissClickListener(activity, latch);
        params.g = "Start Now";
        params.h = start;
        params.o = new LatchDismissListener(latch);
        // The built dialog is stored in castPromptDialog before it is shown.
        params.n = new CancelLatchListener(latch);
        (activity.castPromptDialog = builder.a()).show();
    }
}
