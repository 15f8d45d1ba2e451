/*
 * Click handler that lowers the stored "QF" value for the current local and remote widths by one,
 * sends it and saves it. The floor is 1: from 3 it sends and saves 2, and at 1 the click does
 * nothing.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

import text.util.StringHelper;

public final class CounterDecrementClick implements View.OnClickListener {
    public final MainActivity activity;

    public CounterDecrementClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Reads the value under the same "QF<screenWidth>_<remoteWidth>" key written below,
        // passing 2 as the last argument.
        int intForKey = StringHelper.getIntForKey(StringHelper.newBuilder("QF").append(MainActivity.screenWidth).append("_"), activity.remoteWidth, MainActivity.prefs, 2);
        if (intForKey > 1) {
            intForKey--;
            // Action 10 carries the new value to the computer before it is saved locally.
            activity.sendKeyAction(10, intForKey);
            MainActivity.prefs.edit().putInt("QF" + MainActivity.screenWidth + "_" + activity.remoteWidth, intForKey).apply();
            // Refreshed after the save so the button shows the new value.
            activity.updateResolutionButton();
        }
    }
}
