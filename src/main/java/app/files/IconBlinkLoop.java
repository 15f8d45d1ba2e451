/*
 * Background loop that keeps pulsing a status icon on the network selection screen until a
 * computer connects or the screen's generation counter changes. It posts each alpha step to the UI
 * thread as a separate task. On every fourth pulse, while a tip view exists and no computers are
 * listed, it also advances the tip slide index.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.MainActivity2;
import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

public final class IconBlinkLoop implements Runnable {
    public final NetworkSelection activity;

    public IconBlinkLoop(NetworkSelection activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NetworkSelection activity = this.activity;
        // Priority 6 is one above Thread.NORM_PRIORITY.
        Thread.currentThread().setPriority(6);
        // Keep blinking while the generation is unchanged and nothing is connected
        int generation = NetworkSelection.generation;
        // Both stop conditions are checked only between full pulses, so stopping can take one
        // whole cycle, about 1.2 seconds.
        while (generation == NetworkSelection.generation && !MainActivity.isConnected) {
            // Re-read each pulse, so a state change switches icons on the next cycle.
            int mode = activity.listState;
            // Mode 0 fades the wifi icon and any other mode the computer icon; only mode 2 also
            // fades the wifi icon as the second view, and -1 means none.
            int fadeViewId = mode == 0 ? R.id.wifi_icon : R.id.comp_icon;
            int secondViewId = mode == 2 ? R.id.wifi_icon : -1;
            float f = 1.0f;
            // About 100 steps of 0.01 every 5 ms give a fade-out of roughly half a second; float
            // rounding can make the last step land just above or below 0.
            while (f >= 0.0f) {
                activity.runOnUiThread(new FadeViewPairTask(activity, fadeViewId, f, secondViewId));
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                f -= 0.01f;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            float f2 = 0.0f;
            // Mirror of the fade-out, stepping alpha up toward 1 with the alternate task.
            while (f2 <= 1.0f) {
                activity.runOnUiThread(new FadeViewPairAltTask(activity, fadeViewId, f2, secondViewId));
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e3) {
                    e3.printStackTrace();
                }
                f2 += 0.01f;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e4) {
                e4.printStackTrace();
            }
            // Tips rotate only while the tip view exists and no computer has been found.
            if (activity.findViewById(R.id.tip_view) != null && NetworkSelection.availableComputers.isEmpty()) {
                activity.tipCounter++;
                // A reset at 4 means the slide changes once every fourth pulse, roughly every 4.8
                // seconds.
                if (activity.tipCounter == 4) {
                    activity.tipCounter = 0;
                    // Modulo over the slide titles wraps back to the first slide after the last.
                    activity.tipIndex = (activity.tipIndex + 1) % MainActivity2.slideTitles.length;
                    activity.runOnUiThread(new SliderAnimationTask(activity));
                }
            }
        }
    }
}
