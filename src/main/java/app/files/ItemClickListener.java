package app.files;

import android.view.View;

/**
 * Delegates a click to the adapter's listener together with the item position.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final ButtonGridAdapter holder;
    public final int position;

    public ItemClickListener(ButtonGridAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position is fixed when this listener is built; the adapter's listener must be
        // non-null.
        holder.listener.onItemClick(view, position);
    }
}
