package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class HideHelpTask2 implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        c.b.c.j activity = this.activity;
        // 8 is View.GONE, so both help overlays stop taking layout space. Run this on the UI
        // thread.
        activity.findViewById(R.id.help_vertical).setVisibility(8);
        activity.findViewById(R.id.help_horizontal).setVisibility(8);

    }

    public HideHelpTask2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
