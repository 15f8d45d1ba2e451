/*
 * Dialog button handler that counts the shared latch down once, letting a thread that awaits it
 * continue, and then dismisses the dialog.
 */
package app.files;

import android.content.DialogInterface;

import java.util.concurrent.CountDownLatch;

public final class LatchClickListener implements DialogInterface.OnClickListener {
        public final CountDownLatch latch;

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            CountDownLatch latch = this.latch;
            // Only a latch that has not yet reached zero is counted down, so a later click or
            // listener finds it already released.
            if (latch.getCount() > 0L) {
                latch.countDown();
            }

            dialog.dismiss();
        }

        public LatchClickListener(CountDownLatch latch) {
            this.latch = latch;
        }
    }
