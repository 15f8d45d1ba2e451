/*
 * Runnable that switches the transfer panel into its active state. It shows and wires the cancel
 * button, shows the starting seconds estimate from totalSize, and resets the progress bar to a
 * determinate 0. CountdownUpdater then decreases that same totalSize.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

import text.util.StringHelper;

public final class TransferStartRunner implements Runnable {
    public final MainActivity activity;

    public TransferStartRunner(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.transferLayout.findViewById(R.id.cancel_transfer).setVisibility(View.VISIBLE);
        // A new stop listener is attached on each run, replacing any earlier one.
        activity.transferLayout.findViewById(R.id.cancel_transfer).setOnClickListener(new StopClickListener(activity));
        // The estimate is truncated to whole seconds, so 12.7 shows as "12 s".
        activity.transferTimer.setText(StringHelper.newBuilder("").append((int) activity.totalSize).append(" s").toString());
        // Leaving the indeterminate mode is required for the progress values set later to be
        // drawn.
        activity.transferProgress.setIndeterminate(false);
        activity.transferProgress.setProgress(0);
    }
}
