/*
 * Click handler that opens the settings activity, MainActivity3, from the selection screen and
 * expects a result from it. The result returns to that selection activity under request code 204.
 */
package app.files;

import android.content.Intent;
import android.view.View;

import com.evbebex.screenpad.MainActivity3;

public final class OpenSettingsClick implements View.OnClickListener {
    public final NetworkScanTask networkScanTask;

    public OpenSettingsClick(NetworkScanTask networkScanTask) {
        this.networkScanTask = networkScanTask;
    }

    @Override
    public final void onClick(View view) {
        NetworkScanTask networkScanTask = this.networkScanTask;
        networkScanTask.selection.startActivityForResult(new Intent(networkScanTask.selection, MainActivity3.class), 204);
    }
}
