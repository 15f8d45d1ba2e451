/*
 * Dismisses MainActivity's progressDialog with no null check, so that dialog must already have
 * been created when this runs.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class DismissProgressRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        activity.progressDialog.dismiss();
    }

    public DismissProgressRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }
}
