/*
 * Runnable that shows the performance tip, sliding it down from above the screen when it is
 * hidden, and sets its heading text. When the tip is already visible only the text is updated, so
 * no second slide starts.
 */
package app.files;

import android.view.View;
import android.widget.TextView;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class PerformanceTipShower implements Runnable {
    public final MainActivity activity;

    public PerformanceTipShower(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.findViewById(R.id.performance_tip).getVisibility() != View.VISIBLE) {
            // Placed one full screen height above its spot before becoming visible, so it does not
            // flash in place first.
            activity.findViewById(R.id.performance_tip).setTranslationY(-MainActivity.screenHeight);
            activity.findViewById(R.id.performance_tip).setVisibility(View.VISIBLE);
            // Animates translationY from -screenHeight to 0, with 200 passed as the duration
            // argument and an idle listener attached.
            MainActivity.animateTranslationY(activity.findViewById(R.id.performance_tip), new IdleAnimatorListener(activity), -MainActivity.screenHeight, 0, 200);
        }
        ((TextView) activity.findViewById(R.id.perform_type_name)).setText("want more Speed?");
    }
}
