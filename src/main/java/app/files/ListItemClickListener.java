/*
 * Click handler for a key list. It hides that list, sends the lowercase first character of the
 * clicked item's label through the activity, then runs the activity's key-click handler for every
 * index of keyInfos.
 */
package app.files;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evbebex.screenpad.MainActivity;

/**
 * Hides the list, sends the first letter of the chosen key and refreshes the key buttons.
 */
public final class ListItemClickListener implements OnItemClickListener {
    public final MainActivity activity;
    public final RecyclerView recyclerView;
    public final KeyInfo[] items;

    public ListItemClickListener(MainActivity activity, RecyclerView recyclerView, KeyInfo[] items) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public final void onItemClick(View view, int position) {
        MainActivity activity = this.activity;
        ViewGroup recyclerView = this.recyclerView;
        KeyInfo[] items = this.items;

        recyclerView.setVisibility(View.GONE);
        String label = items[position].label.toLowerCase();
        // An empty label throws at charAt(0). For example, the label "Tab" sends 't' with first
        // argument 8.
        activity.sendInput(8, label.charAt(0));
        for (int i = 0; i < activity.keyInfos.length; ++i) {
            activity.onKeyClick(i);
        }
    }
}
