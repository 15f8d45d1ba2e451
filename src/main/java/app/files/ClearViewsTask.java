package app.files;

import com.evbebex.screenpad.NetworkSelection;

/**
 * Clears all views from the container on the UI thread.
 */
public final class ClearViewsTask implements Runnable {
    public final NetworkSelection networkSelection;

    public ClearViewsTask(NetworkSelection networkSelection) {
        this.networkSelection = networkSelection;
    }

    @Override
    public final void run() {
        NetworkSelection netSelect = this.networkSelection;
        // Removes every child, leaving the container empty; it touches views, so it runs on the UI
        // thread.
        netSelect.container.removeAllViews();
    }
}
