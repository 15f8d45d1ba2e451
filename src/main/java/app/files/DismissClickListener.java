package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

import java.util.concurrent.CountDownLatch;

/**
 * Dismisses dialog and clicks the fifth normal button.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final CountDownLatch latch;

    public DismissClickListener(MainActivity activity, CountDownLatch latch) {
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        CountDownLatch latch = this.latch;
        // Releases a thread waiting on the latch before the button click and dismiss run.
        if (latch.getCount() > 0) {
            latch.countDown();
        }
        // Index 4 is the fifth normal button, so gridButtons needs at least five entries.
        activity.gridButtons[4].view.callOnClick();
        dialog.dismiss();
    }
}
