package app.files;

import android.view.View;
import android.view.WindowManager;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * Shows a waiting message and hides the transfer cancel button.
 */
public final class ShowWaitingMessageTask implements Runnable {
    public final MainActivity activity;

    public ShowWaitingMessageTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // The flag is added only when alwaysOn is set; the waiting text and status are updated
        // either way.
        if (activity.alwaysOn) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.transferTimer.setText("wait a moment");
        activity.transferLayout.findViewById(R.id.cancel_transfer).setVisibility(View.GONE);
        activity.transferLabel.setText("Please do not disconnect");
    }
}
