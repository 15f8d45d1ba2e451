package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

import text.util.StringHelper;

public final class ResolutionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Reads the saved option index, with a default of 1. A key is built from "RES", the screen
        // width, "_" and remoteWidth. A negative or out-of-range index makes the click do
        // nothing.
        int intForKey = StringHelper.getIntForKey(StringHelper.newBuilder("RES").append(MainActivity.screenWidth).append("_"), activity.remoteWidth, MainActivity.prefs, 1);
        if (intForKey >= 0) {
            IntPair[] options = activity.resolutionPresets;
            if (intForKey < options.length) {
                activity.autoResolution = false;
                // The last argument is the index plus 2, so index 0 passes 2.
                activity.setResolution(options[intForKey].first, options[intForKey].second, activity.resolutionButtonIds[intForKey], intForKey + 2);
                IntPair[] options2 = activity.resolutionPresets;
                activity.sendRequest(12, options2[intForKey].first, options2[intForKey].second);
                // Refreshes the button one second after sending the request, without holding the
                // UI thread.
                activity.handler.postDelayed(activity::updateResolutionButton, 1000);
            }
        }
    }

    public ResolutionClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
