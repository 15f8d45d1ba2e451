/*
 * On click, sets resolutionPending and slides the performance tip up by one screen height over 200
 * ms, and HidePerformanceTipListener handles the end of that animation.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class PerformanceTipClickListener implements View.OnClickListener {
        public final MainActivity activity;

        @Override
        public final void onClick(View v) {
            MainActivity activity = this.activity;
            // With this flag set, FrameDecodeTask stops posting tips for levels 2 to 4.
            activity.resolutionPending = true;
            MainActivity.animateTranslationY(activity.findViewById(R.id.performance_tip), new HidePerformanceTipListener(activity), 0, -MainActivity.screenHeight, 200L);
        }

        public PerformanceTipClickListener(MainActivity activity) {
            this.activity = activity;
        }
    }
