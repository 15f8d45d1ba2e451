/*
 * Resets one key's button to the R.drawable.key_draw background, packaged as a Runnable so the
 * change can be posted and run later.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class ButtonBackgroundUpdater implements Runnable {
        public final MainActivity activity;
        public final int index;
        public final View view;

        @Override
        public final void run() {
            MainActivity activity = this.activity;
            int index = this.index;
            // A key whose code is -1 gets the background on its button_name view, and any other
            // code on its btn_image view; index must be within activity.keyInfos.
            this.view.findViewById(activity.keyInfos[index].code == -1 ? R.id.button_name : R.id.btn_image).setBackgroundResource(R.drawable.key_draw);
        }

        public ButtonBackgroundUpdater(MainActivity activity, int index, View view) {
            this.activity = activity;
            this.index = index;
            this.view = view;
        }
    }
