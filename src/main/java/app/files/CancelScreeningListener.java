/*
 * On cancel, records screening as off in the shared preferences, counts the latch down once if it
 * is still open, and dismisses the dialog.
 */
package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

import java.util.concurrent.CountDownLatch;

/**
 * Cancels screening mode and dismisses dialog.
 */
public final class CancelScreeningListener implements DialogInterface.OnCancelListener {
    public final CountDownLatch latch;

    public CancelScreeningListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        CountDownLatch latch = this.latch;
        // apply() updates the in-memory preferences at once but writes to disk asynchronously.
        MainActivity.prefs.edit().putBoolean("screening", false).apply();
        if (latch.getCount() > 0) {
            latch.countDown();
        }
        dialog.dismiss();
    }
}
