/*
 * Dialog dismiss listener that releases one waiting thread through a countdown latch and then
 * dismisses the dialog. The count check means repeated dismiss callbacks never take the count
 * below zero.
 */
package app.files;

import android.content.DialogInterface;

import java.util.concurrent.CountDownLatch;

public final class LatchDismissListener2 implements DialogInterface.OnDismissListener {
    public final CountDownLatch latch;

    public LatchDismissListener2(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CountDownLatch countDownLatch = this.latch;
        if (countDownLatch.getCount() > 0) {
            countDownLatch.countDown();
        }
        dialogInterface.dismiss();
    }
}
