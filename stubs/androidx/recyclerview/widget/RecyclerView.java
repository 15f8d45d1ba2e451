// Stands in for androidx.recyclerview.widget.RecyclerView: the adapter's item views in a LinearLayout inside a scroll view.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private LayoutManager layout;
    private Adapter<?> adapter;
    private FrameLayout scroller;
    private LinearLayout row;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    /** Builds the scrolling row or column the layout manager asks for and binds the items into it. */
    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        removeAllViews();
        holders.clear();
        boolean vertical = layout.orientation == VERTICAL;
        row = new LinearLayout(getContext());
        row.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (layout.reverse) {
            row.setGravity(vertical ? Gravity.BOTTOM : Gravity.END);
        }
        if (vertical) {
            ScrollView scroll = new ScrollView(getContext());
            scroll.setFillViewport(true);
            scroll.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            scroller = scroll;
        } else {
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setFillViewport(true);
            scroll.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            scroller = scroll;
        }
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Unlike the library, which creates views only for the items in view and recycles them,
        // this stub creates and attaches a view for every item.
        refresh();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.lists.remove(this);
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.mObservable.lists.add(this);
        }
        refresh();
        if (layout != null && layout.reverse) {
            // The library's setAdapter does not scroll; here a reversed list is scrolled to item
            // 0.
            scrollToPosition(0);
        }
    }

    /** Scrolls so that the item at {@code position} is in view. */
    public void scrollToPosition(int position) {
        if (scroller == null || position < 0 || position >= holders.size()) return;
        View item = holders.get(position).itemView;
        scroller.post(() -> scroller.scrollTo(item.getLeft(), item.getTop()));
    }

    /** A short description of this list for log lines. */
    public String exceptionLabel() {
        // The library's label has another form, with adapter:, layout: and context: fields.
        return "RecyclerView of " + holders.size() + " items, adapter " + adapter + ", layout manager " + layout;
    }

    /** Binds every position again, reusing the holder made for it where its view type still fits. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void refresh() {
        if (row == null) return;
        row.removeAllViews();
        Adapter bound = adapter;
        int count = bound == null ? 0 : bound.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = bound.getItemViewType(position);
            ViewHolder holder = position < holders.size() ? holders.get(position) : null;
            if (holder == null || holder.viewType != type) {
                holder = bound.onCreateViewHolder(row, type);
                holder.viewType = type;
                if (position < holders.size()) holders.set(position, holder);
                else holders.add(holder);
            }
            bound.onBindViewHolder(holder, position);
            row.addView(holder.itemView, layout.reverse ? 0 : row.getChildCount());
        }
        while (holders.size() > count) holders.remove(holders.size() - 1);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        /** No stable ids. */
        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }

    /** The lists showing an adapter; {@code notifyChanged()} rebinds them all. */
    public static class AdapterDataObservable {
        final ArrayList<RecyclerView> lists = new ArrayList<>();

        public void notifyChanged() {
            for (RecyclerView list : new ArrayList<>(lists)) {
                // Each list rebinds at once here, whereas the library's observer only requests a
                // new layout and binds on the next layout pass.
                list.refresh();
            }
        }
    }

    /** An item view as the list holds it. */
    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** How the items are laid out: orientation and whether the first item comes last. */
    public abstract static class LayoutManager {
        final int orientation;
        final boolean reverse;

        LayoutManager(int orientation, boolean reverse) {
            this.orientation = orientation;
            this.reverse = reverse;
        }
    }
}
