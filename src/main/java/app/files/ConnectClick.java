/*
 * Click handler on a scanned computer's entry that hands its address and display name to the main
 * activity and closes the selection screen. It reads the selection activity through the scan task,
 * so that task must already have its selection set. On a first launch it also writes the "FirstSC"
 * preference as false.
 */
package app.files;

import android.content.Intent;
import android.view.View;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.NetworkSelection;

import text.util.StringHelper;

public final class ConnectClick implements View.OnClickListener {
    public final NetworkScanTask    networkScanTask;
    public final ConnectionTarget   connectionTarget;
    public final String             name;

    public ConnectClick(NetworkScanTask networkScanTask, ConnectionTarget connectionTarget, String name) {
        this.networkScanTask = networkScanTask;
        this.connectionTarget = connectionTarget;
        this.name = name;
    }

    @Override
    public final void onClick(View view) {
        NetworkScanTask networkScanTask = this.networkScanTask;
        ConnectionTarget connectionTarget = this.connectionTarget;
        String name = this.name;
        // The selection activity is the Context for the intent, so MainActivity is launched from
        // it.
        Intent intent = new Intent(networkScanTask.selection, MainActivity.class);
        intent.putExtra("adr", connectionTarget.address);
        intent.putExtra("name", name);
        NetworkSelection.isLaunching = false;
        // The flag is written only on a first launch, so later connects skip the preference write.
        if (networkScanTask.selection.isFirstLaunch) {
            StringHelper.putBoolean(MainActivity.prefs, "FirstSC", false);
        }
        networkScanTask.selection.startActivity(intent);
        // Closing and removing the selection task means Back from the main activity cannot return
        // to this list.
        networkScanTask.selection.finishAndRemoveTask();
    }
}
