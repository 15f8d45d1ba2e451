package app.files;

import com.evbebex.screenpad.MainActivity;

/**
 * Replays a click on one key: it calls the key adapter style's onItemClick with that key's layout
 * and the same index. keyInfos must therefore hold an entry at that index.
 */
public final class SelectQualityTask implements Runnable {
    public final MainActivity activity;
    public final int index;


    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int i = this.index;
        activity.keyAdapter.style.onItemClick(activity.keyInfos[i].layout, i);
    }

    public SelectQualityTask(MainActivity activity, int i) {
        this.activity = activity;
        this.index = i;
    }
}
