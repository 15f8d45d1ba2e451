/*
 * Timed sequence for a NetworkSelection screen, meant for a background thread: after 2 s it shows
 * the searching message unless a connection is in progress, and after 6 more seconds (8 s in
 * total) it posts ConfirmationAnimTask with id. Both UI steps go through runOnUiThread.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.NetworkSelection;

public final class DelayedUiRunnable implements Runnable {
    public final NetworkSelection selection;
    public final int id;

    @Override
    public final void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // isConnecting is checked only at the 2 s mark; the later confirmation step is posted in
        // either case.
        if (!MainActivity.isConnecting)
            selection.runOnUiThread(new SearchingMessageTask(selection));
        try {
            Thread.sleep(6000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        selection.runOnUiThread(new ConfirmationAnimTask(selection,id));
    }

    public DelayedUiRunnable(NetworkSelection NetworkSelection, int runnableId) {
        this.selection = NetworkSelection;
        this.id = runnableId;
    }

}
