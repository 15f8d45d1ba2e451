package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class HideHelpTask implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            // Uses INVISIBLE, not GONE, so both help views keep their layout space.
            this.activity.findViewById(R.id.help_vertical).setVisibility(View.INVISIBLE);
            this.activity.findViewById(R.id.help_horizontal).setVisibility(View.INVISIBLE);
        }

        public HideHelpTask(MainActivity activity) {
            this.activity = activity;
        }
    }
