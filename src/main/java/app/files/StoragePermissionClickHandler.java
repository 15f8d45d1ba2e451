/*
 * Handles the tap that opens file transfer. It asks for write storage permission, then read
 * permission, one request per tap, and only when both are granted goes on: it hides the keyboard
 * first if shown and opens the file manager after a delay, refuses with a dialog if power saving
 * is on, or otherwise starts the file screen directly.
 */
package app.files;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evbebex.screenpad.FileManagement;
import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class StoragePermissionClickHandler implements MainActivity . ValueListener {
    @NonNull
    public final MainActivity activity;

    @Override
    public void onAction(View p, String pkey) {
        @NonNull MainActivity mainActivity = this.activity;

        // checkSelfPermission returns 0 for granted; the request is asynchronous, so this tap ends
        // after asking and does not reach the file screen.
        if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {

            String message = "You have to give the Storage permission.";
            Toast toast = Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT);
            toast.show();

            ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        } else if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
        } else {
            @NonNull Intent intent;
            if (mainActivity.isKeyboardShown) {
                mainActivity.findViewById(R.id.hide_keyboard).callOnClick();

                // The keyboard hide runs first; PostAfterDelayRunnable waits 50 ms on its own
                // thread before opening the file manager on the UI thread.
                new Thread(new PostAfterDelayRunnable(mainActivity)).start();
            } else if (mainActivity.isPowerSaveMode()) {
                @NonNull AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);

                AlertController.AlertParams params;

                params = dialogBuilder.P;
                params.mTitle = "Turn off Power Saving Mode first";

                params.mCancelable = true;

                @NonNull DialogDismissListener dismissListener = DialogDismissListener.INSTANCE;

                params.mPositiveButtonText = "ok";
                params.mPositiveButtonListener = dismissListener;

                // Nothing else happens in this case; the user must tap again after turning power
                // saving off.
                mainActivity.powerSaveDialog = dialogBuilder.create();

                (mainActivity.powerSaveDialog).show();
            } else {
                // transferActive is set before the file screen starts; its result comes back to
                // the activity with request code 98.
                mainActivity.transferActive = true;
                intent = new Intent(mainActivity, FileManagement.class);
                mainActivity.startActivityForResult(intent, 98);
            }
        }

    }

    public StoragePermissionClickHandler(@NonNull MainActivity activity) {
        this.activity = activity;
    }
}
