/*
 * Cancelling the dialog releases whoever waits on the latch. The count drops by one only while it
 * is above zero, and then the dialog is dismissed.
 */
package app.files;

import android.content.DialogInterface;

import java.util.concurrent.CountDownLatch;

/**
 * Counts down the latch when the dialog is cancelled.
 */
public final class CancelLatchListener implements DialogInterface.OnCancelListener {
    public final CountDownLatch latch;

    public CancelLatchListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        CountDownLatch latch = this.latch;
        if (latch.getCount() > 0) {
            latch.countDown();
        }
        dialog.dismiss();
    }
}
