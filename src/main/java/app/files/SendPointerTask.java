/*
 * Writes a type byte and a 16-bit value to the activity's output stream, and releases the shared
 * sending flag in finally whether or not the write succeeds.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

import java.io.IOException;

public final class SendPointerTask implements Runnable {
    public final MainActivity activity;
    public final int type;
    public final int value;

    public SendPointerTask(MainActivity activity, int type, int value) {
        this.activity = activity;
        this.type = type;
        this.value = value;
    }

    @Override
    public final void run() {
        try {
            activity.outputStream.write(type);
            activity.outputStream.writeShort(value);
        } catch (IOException e) {
            // A write error counts as a lost connection only when the socket is missing or closed;
            // then the session counter advances and the indicator is hidden.
            if (activity.socket == null || activity.socket.isClosed()) {
                MainActivity.isConnected = false;
                MainActivity.sessionCounter++;
                activity.runOnUiThread(new DisableFlagTask(activity));
            }
        } finally {
            MainActivity.isSending = false;
        }
    }
}
