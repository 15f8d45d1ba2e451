/*
 * Brings the casting setting into view inside the settings scroll view; ShowSettingsTipsRunnable
 * posts it with runOnUiThread. Passing the setting as both child and focused view makes the
 * ScrollView scroll to it.
 */
package app.files;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.R;

public final class ScrollToCastingSetting implements Runnable {
    @NonNull
    public final StartThreadOnAnimEndListener host;

    public ScrollToCastingSetting(@NonNull StartThreadOnAnimEndListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        @NonNull ScrollView scrollView = host.activity.findViewById(R.id.root_settings);

        @NonNull View castingSetting = host.activity.findViewById(R.id.display_casting_setting);
        scrollView.requestChildFocus(castingSetting, castingSetting);
    }
}
