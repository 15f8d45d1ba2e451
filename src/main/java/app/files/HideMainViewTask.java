package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

/**
 * UI-thread task that turns the indicator off through showQmIndicator(false), shows the connecting
 * dialog and sets the main view to GONE, so only the connecting state is visible.
 */
public final class HideMainViewTask implements Runnable {
    public final MainActivity activity;


    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.showQmIndicator(false);
        activity.showConnectingDialog();
        activity.mainView.setVisibility(View.GONE);
    }

    public HideMainViewTask(MainActivity activity) {
        this.activity = activity;
    }
}
