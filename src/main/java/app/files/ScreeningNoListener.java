/*
 * Dialog button listener that saves screening as off, releases the latch and dismisses the dialog.
 */
package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

import java.util.concurrent.CountDownLatch;

public final class ScreeningNoListener implements DialogInterface.OnClickListener {
    public final CountDownLatch latch;

    public ScreeningNoListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CountDownLatch latch = this.latch;
        MainActivity.prefs.edit().putBoolean("screening", false).apply();
        // Counts down only while the latch is still open; apply() saves the preference
        // asynchronously.
        if (latch.getCount() > 0) {
            latch.countDown();
        }
        dialogInterface.dismiss();
    }
}
