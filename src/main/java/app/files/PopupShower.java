/*
 * Runnable that displays a connection dialog at its anchor view, with gravity 0 and zero x and y
 * offsets.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class PopupShower implements Runnable {
    public final MainActivity.ConnectionDialog dialog;

    public PopupShower(MainActivity.ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        MainActivity.ConnectionDialog dialog = this.dialog;
        dialog.showAtLocation(dialog.anchorView, 0, 0, 0);
    }
}
