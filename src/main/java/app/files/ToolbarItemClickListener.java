package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class ToolbarItemClickListener implements OnItemClickListener {
    public final MainActivity activity;

    public ToolbarItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View v, int p) {
        ButtonEntry[] buttons = activity.activeButtons;
        // A selected button passes its label to its action. Otherwise ctrl, shift and alt are
        // clicked before the button's code goes to sendMessage.
        if (buttons[p].selected) {
            buttons[p].action.onAction(v, buttons[p].label);
        } else {
            int code = buttons[p].code;
            activity.onKeyClick(MainActivity.ctrlKeyIndex);
            activity.onKeyClick(MainActivity.shiftKeyIndex);
            activity.onKeyClick(MainActivity.altKeyIndex);
            activity.sendMessage(code);
        }
        // No vibration while screening or in power save mode.
        if (!MainActivity.isScreening && !activity.isPowerSaveMode()) {
            activity.vibrate(70);
        }
    }
}
