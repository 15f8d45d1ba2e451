/*
 * Click handler that sends message code 48 through sendMessage and then shows a "Stopping" text in
 * the transfer label.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class StopClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        activity.sendMessage(48);
        activity.transferLabel.setText("Stopping, Please wait...");
    }

    public StopClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
