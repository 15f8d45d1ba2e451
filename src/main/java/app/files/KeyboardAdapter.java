/*
 * Supplies RecyclerView rows for an array of KeyInfo, each row showing either a text label or a
 * tinted icon. Both label and icon take one color, derived from the saved background color
 * preference. Each bind installs a click listener for that position and stores the row layout back
 * into its KeyInfo, so other code can reach the view of a key. textColor is computed in the
 * constructor and again on every updateTextColor call, and rows bound afterwards pick up the new
 * value.
 */
package app.files;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * 提供键盘上显示的键列表的适配器。
 */

public class KeyboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared color for label text and icon tint.
     */
    public int textColor;
    public KeyInfo[] keys;
    public OnItemClickListener style;
    public Context context;

    /**
     * 按钮的ViewHolder类。
     */

    public static class KeyViewHolder extends RecyclerView.ViewHolder {
        /**
         * 表示按钮行布局的构造函数。
         * @param view 按钮行布局
         */
        public KeyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // keys must be non-null; an empty array gives an empty list.
        return keys.length;
    } // 返回列表的大小

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // code -1 marks a text key; every other code is passed to getDrawable as a resource id.
        if (keys[position].code == -1) { // 这只是一个标签
            // A row that last showed an icon key shows its label again.
            holder.itemView.findViewById(R.id.button_name).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.btn_image).setVisibility(View.GONE);
            ((TextView) holder.itemView.findViewById(R.id.button_name)).setText(keys[position].label);
            ((TextView) holder.itemView.findViewById(R.id.button_name)).setTextColor(textColor);
        }
        // 否则 code 是图标的资源 ID
        else {
            // Rows are recycled, so each branch sets both visibilities; otherwise a reused row
            // could show a label and an icon together.
            holder.itemView.findViewById(R.id.button_name).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.btn_image).setVisibility(View.VISIBLE);

            Drawable img = context.getResources().getDrawable(keys[position].code, context.getTheme());
            img.setTint(textColor);

            ((ImageView) holder.itemView.findViewById(R.id.btn_image)).setImageDrawable(img);
        }
        // A new listener per bind captures this holder and the position it was bound at.
        holder.itemView.setOnClickListener(new RecyclerItemClickListener(this, holder, position));
        // The cast holds because onCreateViewHolder inflates key_ly as a LinearLayout; each rebind
        // of an index overwrites the stored layout.
        keys[position].layout = (LinearLayout) holder.itemView;
    }


    /**
     * 创建行布局。
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.key_ly, parent, false);
        KeyViewHolder viewholder = new KeyViewHolder(layout);
        return viewholder;
    }

    /**
     * 键盘的构造函数。
     * @param context 应用程序的上下文
     * @param keys 键盘键值数组。
     */

    public KeyboardAdapter(Context context, KeyInfo[] keys, boolean normal, boolean darker) {
        this.context = context;
        this.keys = keys;

        // Must run before any row is bound, since binding reads textColor.
        updateTextColor();
    }

    public void updateTextColor() {
        // Parses the "backcolor" preference (default "#0f87c4") and passes it with 0.90 to
        // ButtonGridAdapter.darkenColor; Color.parseColor throws on a malformed stored string.
        textColor = ButtonGridAdapter.darkenColor(Color.parseColor(MainActivity.prefs.getString("backcolor", "#0f87c4")), 0.90f);
    }
}
