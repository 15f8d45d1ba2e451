/*
 * Reacts to a new color choice in a radio group. The chosen button's tag holds a color string.
 * That color becomes the activity's shared accent, dark accent and tint, is stored under
 * "backcolor", and is pushed through the background, the key list and whichever button grid is
 * active. If the tag equals the stored color, nothing is redrawn.
 */
package app.files;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.evbebex.screenpad.MainActivity;

/**
 * Handles the color scheme change - updates accent colors and all UI elements.
 */
public final class ColorSchemeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public ColorSchemeChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        MainActivity activity = this.activity;
        View selected = group.findViewById(checkedId);
        // Each radio button needs a String tag that Color.parseColor accepts, such as "#0f87c4". A
        // null tag throws at equals, and an unparsable one throws at parseColor.
        String colorTag = (String) selected.getTag();
        String currentColor = MainActivity.prefs.getString("backcolor", "#0f87c4");
        if (!colorTag.equals(currentColor)) {
            int color = Color.parseColor(colorTag);
            MainActivity.accentColor = color;
            // The dark accent is the same color passed through darkenColor with factor 0.5.
            MainActivity.accentDarkColor = ButtonGridAdapter.darkenColor(color, 0.5f);
            MainActivity.accentTint = ColorStateList.valueOf(MainActivity.accentColor);

            // While screening, the main background keeps its current color; only the shared accent
            // values change.
            if (!MainActivity.isScreening)
                activity.mainView.setBackgroundColor(color);

            activity.applyThemeTint(activity.mainView);

            MainActivity.prefs.edit().putString("backcolor", colorTag).apply();
            // Detaching and reattaching the same adapter makes the key list rebind its rows with
            // the new colors.
            activity.keyRecycler.setAdapter(null);
            activity.keyRecycler.setAdapter(activity.keyAdapter);
            activity.keyAdapter.updateTextColor();
            activity.keyAdapter.mObservable.notifyChanged();
            Drawable drawable;
            // Only the grid now in use is retinted: the portrait buttons while screening, the
            // normal grid otherwise. Each icon is reloaded from its resource id and tinted with
            // that adapter's freshly updated tintColor.
            if (MainActivity.isScreening) {
                activity.portraitGridAdapter.updateTintColor();
                for (ButtonEntry buttonEntry : activity.portraitButtons) {
                    Resources resources = activity.getResources();
                    Resources.Theme theme = activity.getTheme();
                    drawable = resources.getDrawable(buttonEntry.iconResId, theme);
                    if (drawable != null)
                        drawable.setTint(activity.portraitGridAdapter.tintColor);
                    ((ImageButton) buttonEntry.view).setImageDrawable(drawable);
                }
            } else {
                activity.gridAdapter.updateTintColor();
                for (ButtonEntry button : activity.gridButtons) {
                    Resources resources = activity.getResources();
                    Resources.Theme theme = activity.getTheme();
                    drawable = resources.getDrawable(button.iconResId, theme);
                    if (drawable != null)
                        drawable.setTint(activity.gridAdapter.tintColor);
                    ((ImageButton) button.view).setImageDrawable(drawable);
                }
            }
        }
    }
}
