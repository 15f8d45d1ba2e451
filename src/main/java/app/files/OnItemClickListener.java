/*
 * Callback for a tap on a grid item, given the tapped view and its position.
 */
package app.files;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
