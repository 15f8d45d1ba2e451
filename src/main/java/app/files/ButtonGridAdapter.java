/*
 * Supplies one ImageButton per ButtonEntry to a grid, inflating each button on its first request
 * and caching it in the entry so later requests reuse it. Each icon is tinted with the "backcolor"
 * preference darkened to 90%, and each click goes through an ItemClickListener that carries the
 * button's position.
 */
package app.files;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import androidx.core.content.res.ResourcesCompat;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public class ButtonGridAdapter extends BaseAdapter {

    public Context context;
    public ButtonEntry[] items;

    public OnItemClickListener listener;
    public int tintColor;
    /**
     * Picks which of the two button layouts getView inflates.
     */
    public boolean alternateLayout;

    public ButtonGridAdapter(Context context, ButtonEntry[] items, boolean alternateLayout) {
        this.alternateLayout = alternateLayout;
        this.context = context;
        this.items = items;
        updateTintColor();
    }


    /**
     * Scales each RGB channel by factor with rounding and keeps alpha unchanged; for the default
     * "#0f87c4" at 0.9, red 15 becomes 13.5 and rounds to 14, green 135 becomes 121.5 and rounds
     * to 122, and blue 196 becomes 176.4 and rounds to 176. Math.min caps a channel at 255 when
     * factor is above 1.
     */
    public static int darkenColor(int color, float factor) {

        int alpha = Color.alpha(color);
        int red = Math.round(Color.red(color) * factor);
        int green = Math.round(Color.green(color) * factor);
        int blue = Math.round(Color.blue(color) * factor);

        return Color.argb(alpha,
                Math.min(red, 255),
                Math.min(green, 255),
                Math.min(blue, 255));
    }

    /**
     * Reads the preference on each call, but only buttons built afterwards get the new tint,
     * because getView returns cached buttons before any tinting happens.
     */
    public void updateTintColor() {
        tintColor = ButtonGridAdapter.darkenColor(Color.parseColor(MainActivity.prefs.getString("backcolor", "#0f87c4")), 0.9f);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers work with the items array directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A cached button is returned as it is, and convertView is ignored, so the background and
        // tint set at creation are not refreshed.
        if (items[position].view != null)
            return items[position].view;

        ImageButton button = (ImageButton) LayoutInflater.from(context)
                .inflate(alternateLayout ? R.layout.button_lyp : R.layout.button_ly, parent, false);

        button.setOnClickListener(new ItemClickListener(this, position));
        // Tooltips need API 26 (O); older versions get the label as the content description
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            button.setTooltipText(items[position].label);
        } else {
            button.setContentDescription(items[position].label);
        }

        Drawable buttonImage = ResourcesCompat.getDrawable(context.getResources(), items[position].iconResId, context.getTheme());
        // In light theme the button's background resource is replaced before the icon is set.
        if (!MainActivity.isDarkTheme) {
            button.setBackgroundResource(R.drawable.button_grid_dark);
        }
        buttonImage.setTint(tintColor);

        button.setImageDrawable(buttonImage);
        items[position].view = button;

        return button;
    }
}
