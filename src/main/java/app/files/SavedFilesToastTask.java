/*
 * Ends a save: it dismisses the progress dialog, calls vibrate(70), and shows a long toast with
 * the file count and the storage path.
 */
package app.files;

import android.widget.Toast;

import com.evbebex.screenpad.MainActivity;

/**
 * Dismisses progress dialog and shows save confirmation toast.
 */
public final class SavedFilesToastTask implements Runnable {
    public final MainActivity activity;
    public final int count;

    public SavedFilesToastTask(MainActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int count = this.count;
        activity.progressDialog.dismiss();
        activity.vibrate(70);
        // The plural "s" is added only when count is above one: 1 gives "1 file saved at", and 3
        // gives "3 files saved at".
        Toast.makeText(activity, count + " file" + (count > 1 ? "s" : "") + " saved at  " + activity.storagePath, Toast.LENGTH_LONG).show();
    }
}
