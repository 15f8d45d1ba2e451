package app.files;

import android.app.Activity;
import android.view.View;

import com.evbebex.screenpad.MainActivity;

/**
 * Value listener that opens a context menu on the view it is given. Registering the view first
 * routes the menu's creation to the activity's onCreateContextMenu. The string argument is not
 * used.
 */
public final class ContextMenuOpener implements MainActivity.ValueListener {
    public final MainActivity activity;


    @Override
    public final void onAction(View view, String str) {
        Activity activity = this.activity;
        activity.registerForContextMenu(view);
        activity.openContextMenu(view);
    }

    public ContextMenuOpener(MainActivity activity) {
        this.activity = activity;
    }
}
