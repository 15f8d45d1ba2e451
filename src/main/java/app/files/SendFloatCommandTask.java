/*
 * Sends one command byte followed by a float over the activity's output stream, after waiting its
 * turn through the shared sending flag.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

import java.io.IOException;

public final class SendFloatCommandTask implements Runnable {
    public final MainActivity activity;
    public final int command;
    public final float value;

    public SendFloatCommandTask(MainActivity activity, int command, float value) {
        this.activity = activity;
        this.command = command;
        this.value = value;
    }

    @Override
    public final void run() {
        // wait until no other send is in progress
        while (!MainActivity.claimSending()) {
            if (MainActivity.serverAddress.equals("192.168.43.139")) {
                activity.runOnUiThread(new ShowLoadToastTask(activity));
            }
            try {
                Thread.sleep(8L);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop keeps waiting.
                e.printStackTrace();
            }
        }
        try {
            activity.outputStream.write(command);
            activity.outputStream.writeFloat(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The flag is cleared even after a failed write, so other senders are not left
            // spinning.
            MainActivity.isSending = false;
        }
    }
}
