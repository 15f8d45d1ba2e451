package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class HideHelpTask implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            // Uses INVISIBLE (4), not GONE, so both help views keep their layout space.
            this.activity.findViewById(R.id.help_vertical).setVisibility(4);
            this.activity.findViewById(R.id.help_horizontal).setVisibility(4);
        }

        public HideHelpTask(MainActivity arg1) {
            this.activity = arg1;
        }
    }
