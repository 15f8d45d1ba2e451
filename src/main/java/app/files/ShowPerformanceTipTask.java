package app.files;

import android.view.View;
import android.widget.TextView;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * Shows the performance tip panel. If the panel is not already visible, it is placed one screen
 * height above, made visible and slid down to its laid-out position over 200 with a
 * QuietAnimatorListener. In every case the type-name text is then set.
 */
public final class ShowPerformanceTipTask implements Runnable{
    public final MainActivity activity;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // An already visible tip is not animated again, so repeated calls only refresh the text.
        if (activity.findViewById(R.id.performance_tip).getVisibility() != View.VISIBLE) {
            activity.findViewById(R.id.performance_tip).setTranslationY(-MainActivity.screenHeight);
            activity.findViewById(R.id.performance_tip).setVisibility(View.VISIBLE);

            MainActivity.animateTranslationY(activity.findViewById(R.id.performance_tip), new QuietAnimatorListener(activity), -MainActivity.screenHeight, 0, 200);
        }
        ((TextView)activity.findViewById(R.id.perform_type_name)).setText("do this");
    }

    public ShowPerformanceTipTask(MainActivity activity) {
        this.activity = activity;
    }
}
