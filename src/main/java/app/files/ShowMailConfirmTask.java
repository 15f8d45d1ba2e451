/*
 * Switches the network selection screen to its mail-sent state. It marks the screen as submitting,
 * saves isMailSubmitted, updates the texts and slides the confirmation panel in from below. A
 * background DelayedUiRunnable then receives the same pixel offset.
 */
package app.files;

import android.view.View;
import android.widget.TextView;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

public final class ShowMailConfirmTask implements Runnable {
    public final NetworkSelection owner;

    public ShowMailConfirmTask(NetworkSelection networkSelection) {
        this.owner = networkSelection;
    }

    @Override
    public final void run() {
        owner.isSubmitting = true;
        MainActivity.prefs.edit().putBoolean("isMailSubmitted", true).apply();
        ((TextView) owner.findViewById(R.id.tm1)).setText("Wait for half a Minute, If you don't get Mail, Try again.");
        owner.findViewById(R.id.send_mail).setVisibility(View.VISIBLE);
        // INVISIBLE hides the progress bar but keeps its space, so the layout does not shift.
        owner.findViewById(R.id.pbar).setVisibility(View.INVISIBLE);
        float dpi = owner.getResources().getDisplayMetrics().density;
        // 100 dp converted to pixels: at density 2.0 this gives 200, so the panel starts 200 px
        // down and animates back to 0.
        int px = (int) (dpi * 100.0f);
        owner.findViewById(R.id.confirmation).setTranslationY((float) px);
        ((TextView) owner.findViewById(R.id.d_link)).setText("Installation link is sent to this Email, Download Software from given Link.");
        owner.findViewById(R.id.confirmation).setVisibility(View.VISIBLE);
        MainActivity.animateTranslationY(owner.findViewById(R.id.confirmation), null, px, 0, 200);
        new Thread(new DelayedUiRunnable(owner, px)).start();
    }
}
