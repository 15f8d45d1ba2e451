/*
 * Shared, stateless callback for the ads SDK's initialization-complete event; it ignores the
 * reported status and only prints a line to standard output.
 */
package app.files;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Logs ads initialization callback.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener INSTANCE = new AdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus it) {
        System.out.println("Ad initialized");
    }
}
