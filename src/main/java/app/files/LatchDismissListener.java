package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

import java.util.concurrent.CountDownLatch;

public final class LatchDismissListener implements DialogInterface.OnDismissListener {
        public final CountDownLatch latch;

        @Override
        public final void onDismiss(DialogInterface arg3) {
            CountDownLatch latch = this.latch;
            boolean connected = MainActivity.isConnected;
            // The count check makes repeated dismiss callbacks harmless once the waiting thread is
            // released.
            if (latch.getCount() > 0L) {
                latch.countDown();
            }

            arg3.dismiss();
        }

        public LatchDismissListener(CountDownLatch arg1) {
            this.latch = arg1;
        }
    }
