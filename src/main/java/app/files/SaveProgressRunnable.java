/*
 * Puts MainActivity into its saving state: it sets the requested orientation, shows the progress
 * dialog labeled "Saving" with an indeterminate bar, tints the cancel button with the accent color
 * and asks for missing storage permissions. Permission results return to the activity under
 * request codes 102 (write) and 103 (read).
 */
package app.files;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class SaveProgressRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        // isLandscape picks between the two requested orientation values before the dialog is
        // shown.
        activity.setRequestedOrientation((MainActivity.isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : 11));
        activity.progressDialog.show();
        activity.transferLabel.setText("Saving");
        activity.transferLayout.findViewById(R.id.cancel_transfer).setBackgroundTintList(MainActivity.accentTint);
        activity.transferProgress.setIndeterminate(true);

        // The progress dialog is already showing whatever the permission state; write and read are
        // checked separately, so one run can fire two requests, and only the missing write
        // permission shows the Toast.
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            Toast.makeText(activity, "You have to give the Storage permission.", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
        }

        boolean granted2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!granted2) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 103);
        }
    }

    public SaveProgressRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
