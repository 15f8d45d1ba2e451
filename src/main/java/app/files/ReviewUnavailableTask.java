package app.files;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.evbebex.screenpad.MainActivity;

/**
 * Posted when the in-app review cannot start: opens the app's store page instead, or its web page
 * when no store app handles the link.
 */
public final class ReviewUnavailableTask implements Runnable {
    public final MainActivity activity;

    public ReviewUnavailableTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
