/*
 * Click handler that calls MainActivity.toggleKeyboard; it ignores the clicked view, so any view
 * can use it.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class ToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        activity.toggleKeyboard();
    }

    public ToggleClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
