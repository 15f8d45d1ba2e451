/*
 * Sends a two-byte command, 15 followed by value, over MainActivity's output stream once it wins
 * the shared sending flag. claimSending is retried every 8 ms until it succeeds, and isSending is
 * cleared in finally so a failed write does not block later senders.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

import java.io.IOException;

public final class SendByteRunnable implements Runnable {
    public final MainActivity activity;
    public final int value;

    @Override
    public final void run() {
        while (!MainActivity.claimSending()) {
            // While waiting, each failed claim for one fixed server address posts
            // ShowLoadToastRunnable, which can happen every 8 ms.
            if (MainActivity.serverAddress.equals("192.168.43.139")) {
                activity.runOnUiThread(new ShowLoadToastRunnable(activity));
            }
            try {
                Thread.sleep(8);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            activity.outputStream.write(15);
            // writeByte keeps only the low 8 bits; for example, a value of 300 is sent as 44.
            activity.outputStream.writeByte(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            MainActivity.isSending = false;
        }
    }

    public SendByteRunnable(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.value = i;
    }
}
