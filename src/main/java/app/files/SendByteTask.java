/*
 * Sends a two-byte message, a type byte then a value byte, on the activity's output stream. It
 * waits by sleeping, so it belongs on a worker thread.
 */
package app.files;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;

import java.io.IOException;

public final class SendByteTask implements Runnable {
    @NonNull
    public final MainActivity activity;
    public final int messageType;
    public final int value;

    public SendByteTask(@NonNull MainActivity activity, int messageType, int value) {
        this.activity = activity;
        this.messageType = messageType;
        this.value = value;
    }

    @Override
    public final void run() {
        @NonNull MainActivity sender = this.activity;
        int type = this.messageType;
        int second = this.value;

        // It polls every 8 ms until MainActivity.claimSending() succeeds; an interrupt is only
        // printed, so the wait goes on. While the server address equals one fixed value, each
        // round also posts a LoadToastShower.
        while(!MainActivity.claimSending()) {
            if (MainActivity.serverAddress.equals("192.168.43.139")) {
                sender.runOnUiThread(new LoadToastShower(sender));
            }

            try {
                Thread.sleep(8L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        try {
            sender.outputStream.write(type);
            // Only the low eight bits of each value go out, so 300 is sent as 44.
            sender.outputStream.writeByte(second);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Clearing isSending in finally frees the stream for the next sender even when the
            // write fails.
            MainActivity.isSending = false;
        }

    }
}
