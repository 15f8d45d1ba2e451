/*
 * Applies the theme picked in a radio group and saves it. When the choice differs from
 * MainActivity.isDarkTheme, it stores the new value, rebinds the key list so its rows redraw, and
 * re-tints the icons of the active button grid: the portrait grid while screening, the regular
 * grid otherwise. The choice is written to prefs on every call, changed or not.
 */
package app.files;

import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class ThemeChangeListener implements RadioGroup.OnCheckedChangeListener {
        public final MainActivity activity;

        @Override
        public final void onCheckedChanged(RadioGroup v, int clickId) {
            MainActivity activity = this.activity;
            // isSelected is true only when the light_theme button is checked, and it is compared
            // with and stored in isDarkTheme as is.
            boolean isSelected = clickId == R.id.light_theme;
            if(isSelected != MainActivity.isDarkTheme) {
                MainActivity.isDarkTheme = isSelected;
                // Detaching and reattaching the same adapter makes the list bind its rows again,
                // and notifyChanged then tells the observers that the data changed.
                activity.keyRecycler.setAdapter(null);
                activity.keyRecycler.setAdapter(activity.keyAdapter);
                activity.keyAdapter.mObservable.notifyChanged();
                if(MainActivity.isScreening) {
                    // updateTintColor runs first so that tintColor holds the new colour before any
                    // icon is tinted.
                    activity.portraitGridAdapter.updateTintColor();
                    for (ButtonEntry entry : activity.portraitButtons) {
                        // Each icon is reloaded from iconResId and tinted, and entry.view has to
                        // be an ImageButton for the cast below.
                        Drawable icon = activity.getResources().getDrawable(entry.iconResId, activity.getTheme());
                        icon.setTint(activity.portraitGridAdapter.tintColor);
                        ((ImageButton)entry.view).setImageDrawable(icon);
                    }
                }
                else {
                    activity.gridAdapter.updateTintColor();
                    for (ButtonEntry entry : activity.gridButtons) {
                        Drawable icon = activity.getResources().getDrawable(entry.iconResId, activity.getTheme());
                        icon.setTint(activity.gridAdapter.tintColor);
                        ((ImageButton)entry.view).setImageDrawable(icon);
                    }
                }
            }

            // The light theme is saved as 0 and any other id as 1; apply() writes the value
            // without blocking the caller.
            MainActivity.prefs.edit().putInt("theme", clickId == R.id.light_theme ? 0 : 1).apply();
        }

        public ThemeChangeListener(MainActivity activity) {
            this.activity = activity;
        }
    }
