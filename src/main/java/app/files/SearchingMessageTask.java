/*
 * Shows the searching message with a search icon on the network selection screen, passing null as
 * the third argument of showMessage.
 */
package app.files;

import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

public final class SearchingMessageTask implements Runnable {
    public final NetworkSelection selection;

    public SearchingMessageTask(NetworkSelection selection) {
        this.selection = selection;
    }

    @Override
    public final void run() {
        selection.showMessage("Searching Computers....", R.drawable.ic_baseline_search_24, null);
    }
}
