/*
 * Gives one on-screen key its pressed background. index picks the key's entry in
 * activity.keyInfos, and view is that key's layout, searched for either its image or its name
 * view. Nothing here restores the normal look, and it must run on the UI thread.
 */
package app.files;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class HighlightKeyRunnable implements Runnable {
    @NonNull
    public final MainActivity activity;
    public final int index;
    @NonNull
    public final View view;

    public HighlightKeyRunnable(@NonNull MainActivity activity, int index, @NonNull View view) {
        this.activity = activity;
        this.index = index;
        this.view = view;
    }

    @Override
    public final void run() {
        // Keys with code -1 have no image, so their text view is highlighted instead.
        @Nullable View keyView = this.view.findViewById(this.activity.keyInfos[index].code == -1 ? R.id.button_name : R.id.btn_image);
        keyView.setBackgroundResource(R.drawable.key_draw_pressed);
    }
}
