/*
 * Meant for a worker thread: it sleeps 50 ms, then hands OpenFileManagerRunnable to the UI thread.
 * StoragePermissionClickHandler starts it right after asking the keyboard to hide.
 */
package app.files;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;

public final class PostAfterDelayRunnable implements Runnable {
    @NonNull
    public final MainActivity activity;

    public PostAfterDelayRunnable(@NonNull MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        @NonNull MainActivity mainActivity = this.activity;

        try {
            Thread.sleep(50L);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the file manager still opens.
            e.printStackTrace();
        }

        @NonNull OpenFileManagerRunnable runnable = new OpenFileManagerRunnable(mainActivity);

        mainActivity.runOnUiThread(runnable);
    }
}
