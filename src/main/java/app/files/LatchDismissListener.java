/*
 * Counts the shared latch down when the dialog is dismissed, so a thread that awaits it continues
 * however the dialog closed, and then calls dismiss again.
 */
package app.files;

import android.content.DialogInterface;

import java.util.concurrent.CountDownLatch;

public final class LatchDismissListener implements DialogInterface.OnDismissListener {
        public final CountDownLatch latch;

        @Override
        public final void onDismiss(DialogInterface dialog) {
            CountDownLatch latch = this.latch;
            // Skipped when another listener has already released the latch.
            if (latch.getCount() > 0L) {
                latch.countDown();
            }

            dialog.dismiss();
        }

        public LatchDismissListener(CountDownLatch latch) {
            this.latch = latch;
        }
    }
