/*
 * Fills the settings page from saved preferences and activity state, then animates it in. Theme,
 * quality, sensitivity and always-on controls are set on every call. The screen-casting section,
 * with its zoom options and resolution choices, is filled and shown only while screening, and
 * hidden otherwise. Quality and resolution keys combine the local screenWidth and the remote
 * width, so each pair of screens keeps its own choice. The resolution listener is cleared before
 * the group is checked and attached again only afterwards, so restoring the saved choice does not
 * fire it.
 */
package app.files;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * 刷新设置面板。
 */

public final class SettingsPanelRefresher implements MainActivity.ValueListener {

    public final MainActivity activity;

    public SettingsPanelRefresher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(View view, String key) {
        MainActivity activity = this.activity;
        int themeId;
        // Theme 0 is light and 1 is dark. Any other value clears the selection with check(-1) and
        // leaves isDarkTheme unchanged.
        switch (MainActivity.prefs.getInt("theme", 0)) {
            case 0:
                themeId = R.id.light_theme;
                MainActivity.isDarkTheme = true;
                break;
            case 1:
                themeId = R.id.dark_theme;
                MainActivity.isDarkTheme = false;
                break;
            default:
                themeId = -1;
                break;
        }
        ((RadioGroup) activity.mainView.findViewById(R.id.theme_selector)).check(themeId);

        // Example key: screenWidth 1080 and remoteWidth 1920 read "QF1080_1920", default 2
        // (medium); values outside 1..4 leave qualityId at -1, which clears the group.
        int quality = MainActivity.prefs.getInt("QF" + MainActivity.screenWidth + "_" + activity.remoteWidth, 2);
        int qualityId = -1;
        switch (quality) {
            case 1:
                qualityId = R.id.quality_low;
                break;
            case 2:
                qualityId = R.id.quality_medium;
                break;
            case 3:
                qualityId = R.id.quality_high;
                break;
            case 4:
                qualityId = R.id.quality_very_high;
                break;
        }
        ((RadioGroup) activity.mainView.findViewById(R.id.quality_selector)).check(qualityId);

        ((SeekBar) activity.mainView.findViewById(R.id.sensitivity)).setProgress(MainActivity.prefs.getInt("cursor", 55));
        ((RadioGroup) activity.mainView.findViewById(R.id.resolution_selector))
                .setOnCheckedChangeListener(null);
        ((CheckBox) activity.mainView.findViewById(R.id.always_on)).setChecked(activity.alwaysOn);

        // Casting-only controls: auto turn-off, zoom while typing, zoom out on scroll and the
        // resolution list.
        if (MainActivity.isScreening) {
            activity.settingsPage.findViewById(R.id.display_casting_setting).setVisibility(View.VISIBLE);
            ((CheckBox) activity.mainView.findViewById(R.id.auto_turnoff_control)).setChecked(activity.autoTurnOff);
            ((CheckBox) activity.mainView.findViewById(R.id.keyboard_zoom)).setChecked(activity.zoomInWhenTyping);
            ((CheckBox) activity.mainView.findViewById(R.id.scroll_zoom)).setChecked(activity.autoZoomOut);

            ((RadioButton) activity.mainView.findViewById(R.id.resolution_default)).setText(activity.remoteWidth + " x " + activity.remoteHeight + "  (default)");
            // Both arrays are read at the same index, so resolutionPresets must be at least as
            // long as resolutionButtonIds.
            for (int i = 0; i < activity.resolutionButtonIds.length; i++) {
                // A preset shows only if it fits within the remote size and its sides do not add
                // up to the remote size's sum: for remote 1920x1080, 1280x720 shows, while
                // 1920x1080 and 2560x1440 are hidden.
                if (activity.remoteWidth >= activity.resolutionPresets[i].first && activity.remoteHeight >= activity.resolutionPresets[i].second && activity.remoteWidth + activity.remoteHeight != activity.resolutionPresets[i].first +
                        activity.resolutionPresets[i].second) {
                    ((RadioButton) activity.mainView.findViewById(activity.resolutionButtonIds[i])).setText(activity.resolutionPresets[i].first + " x " + activity.resolutionPresets[i].second);
                    activity.mainView.findViewById(activity.resolutionButtonIds[i]).setVisibility(View.VISIBLE);
                } else
                    activity.mainView.findViewById(activity.resolutionButtonIds[i]).setVisibility(View.GONE);
            }

            // Value 1 means the default button; a value n from 2 up selects resolutionButtonIds[n
            // - 2], e.g. 3 picks the second preset, so stored values must stay within 1..length +
            // 1.
            int newSetting = MainActivity.prefs.getInt("RES" + MainActivity.screenWidth + "_" + activity.remoteWidth, 1);

            if (newSetting == 1) {
                ((RadioGroup) activity.mainView.findViewById(R.id.resolution_selector)).check(R.id.resolution_default);
            } else
                ((RadioGroup) activity.mainView.findViewById(R.id.resolution_selector)).check(activity.resolutionButtonIds[newSetting - 2]);

            // Attached only after the saved choice is checked, and left null outside screening, so
            // none of the checks above calls ResolutionChangeListener.
            ResolutionChangeListener rcl = new ResolutionChangeListener(activity);

            ((RadioGroup) activity.mainView.findViewById(R.id.resolution_selector)).setOnCheckedChangeListener(rcl);

        } else
            activity.settingsPage.findViewById(R.id.display_casting_setting).setVisibility(View.GONE);

        // The page is made visible before its entry animation starts.
        activity.settingsPage.setVisibility(View.VISIBLE);
        // In portrait, an open soft keyboard is hidden before the page comes in.
        if (activity.isKeyboardShown && !MainActivity.isLandscape)
            activity.inputMethodManager.hideSoftInputFromWindow(MainActivity.keyboardInput.getWindowToken(), 0);

        MainActivity.animateTranslationX(activity.settingsPage, new StartThreadOnAnimEndListener(activity), -MainActivity.screenWidth, 0, 100L);
    }
}
