package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class HideHelpTask2 implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        // Both help overlays stop taking layout space. Run this on the UI thread.
        activity.findViewById(R.id.help_vertical).setVisibility(View.GONE);
        activity.findViewById(R.id.help_horizontal).setVisibility(View.GONE);

    }

    public HideHelpTask2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
