package app.files;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;

/**
 * Moves the cursor arrow to the stored coordinates. It changes a view, so it must run on the UI
 * thread.
 */
public final class SyncViewPositionRunnable implements Runnable {
    @NonNull
    public final MainActivity activity;

    public SyncViewPositionRunnable(@NonNull MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.arrowImage.setX(MainActivity.cursorX);
        this.activity.arrowImage.setY(this.activity.cursorY);
    }
}
