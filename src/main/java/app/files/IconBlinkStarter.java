/*
 * Runnable that shows three tooltips in order on the network selection screen, anchored to the
 * wifi icon, the computer icon and the list. Before the third tip it polls every second until a
 * computer is listed. It must run off the UI thread because of that wait.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

public final class IconBlinkStarter implements Runnable {
    public final NetworkSelection selection;

    public IconBlinkStarter(NetworkSelection selection) {
        this.selection = selection;
    }

    @Override
    public final void run() {
        this.selection.showTip("When wifi or Any Connection is not Established, will Blink.", null, this.selection.findViewById(R.id.wifi_icon), 1000);
        this.selection.showTip("When Computers are Connected and Available, this will Blink.", null, this.selection.findViewById(R.id.comp_icon), 500);
        // The tip's preference defaults to true; when it is false the last tip is shown at once
        // without waiting.
        if (MainActivity.prefs.getBoolean("t:Click to Start Controlling this Computer", true)) {
            // Wait until a computer shows up in the list
            while (NetworkSelection.availableComputers.isEmpty()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only reached once the list is non-empty or the preference is off.
        this.selection.showTip("Click to start controlling this Computer", null, this.selection.findViewById(R.id.list_scroll), 1000);
    }
}
