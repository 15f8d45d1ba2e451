/*
 * Runnable that puts the activity's arrow bitmap into its screen view; it must be posted to the UI
 * thread.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class BitmapRefresher implements Runnable {
    public final MainActivity activity;

    public BitmapRefresher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.screenView.setImageBitmap(this.activity.arrowBitmap);
    }
}
