package app.files;

import com.evbebex.screenpad.MainActivity;

/**
 * Passes key code 63 to sendMessage and does nothing else.
 */
public final class SendResetCodeTask implements Runnable {
    public final MainActivity activity;

    public SendResetCodeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.sendMessage(63);
    }
}
