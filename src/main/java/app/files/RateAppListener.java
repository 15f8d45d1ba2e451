package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

/**
 * Used for the "Yes" answer of the feedback dialog: it closes the dialog and asks for a rating.
 */
public final class RateAppListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.runOnUiThread(new RatingDialogRunnable(activity));
    }
}
