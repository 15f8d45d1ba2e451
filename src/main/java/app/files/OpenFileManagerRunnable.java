/*
 * When run, launches the FileManagement screen from MainActivity for a result; the flag and
 * request code it uses tie the returned result to this launch.
 */
package app.files;

import android.content.Intent;

import com.evbebex.screenpad.FileManagement;
import com.evbebex.screenpad.MainActivity;

public final class OpenFileManagerRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        // Sets transferActive before launching FileManagement. The result returns with request
        // code 98.
        activity.transferActive = true;
        activity.startActivityForResult(new Intent(activity, FileManagement.class), 98);
    }

    public OpenFileManagerRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
