/*
 * Hides the performance tip with GONE, which also frees its layout space, unlike INVISIBLE; it
 * changes a view, so it must run on the UI thread.
 */
package app.files;

import android.view.View;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class HidePerformanceTipRunnable implements Runnable {
    @NonNull
    public final MainActivity activity;

    public HidePerformanceTipRunnable(@NonNull MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.findViewById(R.id.performance_tip).setVisibility(View.GONE);
    }
}
