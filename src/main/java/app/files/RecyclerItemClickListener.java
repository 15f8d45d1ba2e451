/*
 * Per-row click bridge. It captures the row's view holder and position at bind time; on a click,
 * it forwards the holder's item view and that position to the adapter's style listener, which is
 * read at click time.
 */
package app.files;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Dispatches item click to the KeyboardAdapter's style listener.
 */
public final class RecyclerItemClickListener implements View.OnClickListener {
    public final KeyboardAdapter host;
    public final RecyclerView.ViewHolder viewHolder;
    public final int position;

    public RecyclerItemClickListener(KeyboardAdapter host, RecyclerView.ViewHolder viewHolder, int position) {
        this.host = host;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        OnItemClickListener listener = host.style;
        // While the style listener is null, clicks on rows are ignored.
        if (listener != null) {
            listener.onItemClick(viewHolder.itemView, position);
        }
    }
}
