/*
 * Shared singleton callback for the Google Mobile Ads initialization step; when initialization
 * completes it prints one line to standard output and ignores the status it is given.
 */
package app.files;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener2 implements OnInitializationCompleteListener {

    public static final AdInitListener2 INSTANCE = new AdInitListener2();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        System.out.println("Ad initialized2");
    }
}
