/*
 * Forwards a row's check changes to adapter.setItemChecked with the position fixed at creation, so
 * a box reused for another row needs a new listener.
 */
package app.files;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    @NonNull
    public final FileAdapter adapter;
    public final int position;

    public ToggleCheckListener(@NonNull FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean value) {
        this.adapter.setItemChecked(this.position, value);
    }
}
