/*
 * Shows a long toast with a fixed text on the activity; as a Runnable it can be handed to
 * runOnUiThread, since a Toast cannot be made on a thread without a Looper.
 */
package app.files;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;

public final class ShowLoadToastRunnable implements Runnable {
    @NonNull
    public final MainActivity activity;

    public ShowLoadToastRunnable(@NonNull MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        @NonNull MainActivity mainActivity = this.activity;

        Toast.makeText(mainActivity, "Load hii", Toast.LENGTH_LONG).show();
    }
}
