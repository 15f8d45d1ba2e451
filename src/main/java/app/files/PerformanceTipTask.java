/*
 * Shows the tip for the worst performance level. If the tip is not visible, it starts one screen
 * height above its place and slides down to 0 over 200 ms, and either way its text becomes "Very
 * bad, barely usable".
 */
package app.files;

import android.view.View;
import android.widget.TextView;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class PerformanceTipTask implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            MainActivity activity = this.activity;
            // getVisibility() returns 0 for View.VISIBLE, so a tip that is already shown is not
            // moved again and only its text changes.
            if(activity.findViewById(R.id.performance_tip).getVisibility() != 0) {
                activity.findViewById(R.id.performance_tip).setTranslationY(-MainActivity.screenHeight);
                activity.findViewById(R.id.performance_tip).setVisibility(View.VISIBLE);
                MainActivity.animateTranslationY(activity.findViewById(R.id.performance_tip), new AnimationEndListener(activity), -MainActivity.screenHeight, 0, 200L);
            }

            ((TextView)activity.findViewById(R.id.perform_type_name)).setText("Very bad, barely usable");
        }

        public PerformanceTipTask(MainActivity activity) {
            this.activity = activity;
        }
    }
