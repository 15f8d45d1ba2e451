/*
 * Flips the requested orientation: in landscape it asks for portrait (1), otherwise for user
 * landscape (11), reading the static isLandscape when run.
 */
package app.files;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;

public final class OrientationUpdater implements Runnable {
    @NonNull
    public final MainActivity activity;

    public OrientationUpdater(@NonNull MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int requestedOrientation = MainActivity.isLandscape ? 1 : 11;

        this.activity.setRequestedOrientation(requestedOrientation);
    }
}
