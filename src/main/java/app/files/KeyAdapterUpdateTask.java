package app.files;

import com.evbebex.screenpad.MainActivity;

public final class KeyAdapterUpdateTask implements Runnable {
        public final MainActivity activity;
        public final int index;

        @Override
        public final void run() {
            MainActivity activity = this.activity;
            int index = this.index;
            // Replays selection of one key through the adapter's listener. The index must be
            // within keyInfos.
            activity.keyAdapter.style.onItemClick(activity.keyInfos[index].layout, index);
        }

        public KeyAdapterUpdateTask(MainActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }
    }
