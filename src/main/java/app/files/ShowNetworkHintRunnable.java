/*
 * Settles the network list after a scan. With no rows it sets listState to 2 and shows one of
 * three hints; with rows it hides the loading view if shown and sets listState to 1. It changes
 * views, so it must run on the UI thread.
 */
package app.files;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

public final class ShowNetworkHintRunnable implements Runnable {
    @NonNull
    public final NetworkScanTask host;
    public final boolean showHelp;

    public ShowNetworkHintRunnable(@NonNull NetworkScanTask host, boolean showHelp) {
        this.host = host;
        this.showHelp = showHelp;
    }

    @Override
    public final void run() {
        @NonNull NetworkScanTask task = this.host;
        boolean help = this.showHelp;
        if (task.selection.listLayout.getChildCount() == 0) {
            task.selection.listState = 2;
            @NonNull NetworkSelection selection = task.selection;
            // With showHelp and showDownloadHelp both true, the download hint is shown, the only
            // one given a handler, OpenSettingsClick; showHelp alone gives the run-and-scan hint;
            // without showHelp the same-network hint.
            if (help) {
                if (selection.showDownloadHelp) {
                    selection.showMessage("Click here to see How to download and Install ScreenPad on Windows", R.drawable.ic_baseline_help_24, new OpenSettingsClick(task));
                } else {
                    selection.showMessage("Alright !!, now run ScreenPad app on your Computer, and Scan QR code.", R.drawable.screenpad, null);
                }
            } else {
                selection.showMessage("Connect Your Computer and Phone on Same Wifi Network..", R.drawable.ic_baseline_wifi_24, null);
            }
        } else {
            if (task.selection.loadingVisible) {
                MainActivity.animateScale(task.selection.loadingView, new AnimationHideListener(task.selection), false, 100L);
                // Clearing loadingVisible keeps a later run from animating the loading view again.
                task.selection.loadingVisible = false;
            }

            task.selection.listState = 1;
        }

    }
}
