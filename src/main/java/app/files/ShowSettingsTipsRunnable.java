/*
 * Walks the user through the settings page with hints. It first scrolls to the casting settings
 * when either of two tip preferences is still true, then shows up to three hint popups in order:
 * picture quality, resolution, and how to close the page.
 */
package app.files;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class ShowSettingsTipsRunnable implements Runnable {
    @NonNull
    public final StartThreadOnAnimEndListener host;

    public ShowSettingsTipsRunnable(@NonNull StartThreadOnAnimEndListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        @NonNull StartThreadOnAnimEndListener owner;
        boolean panelVisible;
        owner = this.host;
        // The keys are the first two hint titles with a t: prefix, and a missing key counts as
        // true.
        if (MainActivity.prefs.getBoolean("t:Change Casting Picture Quality.", true) || MainActivity.prefs.getBoolean("t:Change Display Resolution.", true)) {
            owner.activity.runOnUiThread(new ScrollToCastingSetting(owner));
        }

        // 0 is View.VISIBLE; visibility is read again before each hint, so a page hidden in
        // between skips the hints after it.
        if (owner.activity.settingsPage.getVisibility() == 0) {
            owner.activity.showHintPopupDefault(
                "Change Casting Picture Quality.",
                "Change medium to High or very High",
                owner.activity.findViewById(R.id.quality_selector)
            );
        }

        if (owner.activity.settingsPage.getVisibility() == 0) {
            owner.activity.showHintPopupDefault(
                "Change Display Resolution.",
                "Change to Low Resolution to get High Speed Frames!!",
                owner.activity.findViewById(R.id.resolution_selector)
            );
        }

        if (owner.activity.settingsPage.getVisibility() == 0) {
            panelVisible = true;
        } else {
            panelVisible = false;
        }

        if (panelVisible) {
            owner.activity.showHintPopupDefault(
                "click on Top to close Settings.",
                null,
                owner.activity.settingsPage
            );
        }
    }
}
