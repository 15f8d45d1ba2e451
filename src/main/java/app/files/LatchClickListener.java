package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

import java.util.concurrent.CountDownLatch;

public final class LatchClickListener implements DialogInterface.OnClickListener {
        public final CountDownLatch latch;

        @Override
        public final void onClick(DialogInterface arg3, int arg4) {
            CountDownLatch latch = this.latch;
            boolean connected = MainActivity.isConnected;
            // The count check makes repeated clicks harmless once the waiting thread is released.
            if (latch.getCount() > 0L) {
                latch.countDown();
            }

            arg3.dismiss();
        }

        public LatchClickListener(CountDownLatch arg1) {
            this.latch = arg1;
        }
    }
