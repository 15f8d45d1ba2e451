/*
 * Shared dialog button handler that stores "reviewDone" as true with apply, which saves
 * asynchronously, and then closes the dialog.
 */
package app.files;

import android.content.DialogInterface;

import com.evbebex.screenpad.MainActivity;

public final class ReviewDoneListener2 implements DialogInterface.OnClickListener {

    public static final ReviewDoneListener2 INSTANCE = new ReviewDoneListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.prefs.edit().putBoolean("reviewDone", true).apply();
        dialog.dismiss();
    }
}
