/*
 * Empties the network list and shows the same-network hint with a Wi-Fi icon and no click action;
 * it changes views, so it must run on the UI thread.
 */
package app.files;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.R;

public final class ResetNetworkListRunnable implements Runnable {
    @NonNull
    public final NetworkScanTask host;

    public ResetNetworkListRunnable(@NonNull NetworkScanTask host) {
        this.host = host;
    }

    @Override
    public final void run() {
        @NonNull NetworkScanTask task = this.host;
        task.selection.listLayout.removeAllViews();
        task.selection.showMessage("Connect your Phone and Computer in same Network.", R.drawable.ic_baseline_wifi_24, null);
    }
}
