package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.NetworkSelection;
import text.util.StringHelper;

import java.io.IOException;
import java.net.DatagramPacket;

/**
 * Sends one relative cursor step as a two-byte UDP datagram. It does socket I/O, so it must not
 * run on the UI thread.
 */
public final class MoveCursorTask implements Runnable {
    public final MainActivity activity;
    public final int dx;
    public final int dy;

    public MoveCursorTask(MainActivity activity, int dx, int dy) {
        this.activity = activity;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final void run() {
        try {
            // isSending, taken by the caller, is cleared on every path below, including failure, so
            // later sends are not left blocked.
            // A signal byte is written to rawOutput before the packet, whether or not the
            // send then succeeds.
            activity.rawOutput.write(1);
            // Example of the clamp: dx 300 gives 127, dx -500 gives -128, and dx 127 or -128 keep
            // their value.
            byte[] bs = new byte[2];
            // clamp each delta to the range of a signed byte
            if (dx < 127 && dx > -128) {
                bs[0] = (byte) dx;
            } else if (dx < 127) {
                bs[0] = -128;
            } else {
                bs[0] = 127;
            }
            if (dy < 127 && dy > -128) {
                bs[1] = (byte) dy;
            } else if (dy < 127) {
                bs[1] = -128;
            } else {
                bs[1] = 127;
            }
            // A closed socket is treated as a lost connection, with no send attempted.
            if (!activity.udpSocket.isClosed()) {
                activity.udpSocket.send(new DatagramPacket(bs, 0, 2));
                MainActivity.isSending = false;
            } else {
                MainActivity.isSending = false;
                activity.runOnUiThread(new DisableFlagTask(activity));
            }
        } catch (IOException e) {
            // The log shows whether the TCP socket exists, is closed and is connected.
            System.out.println(StringHelper.newBuilder("move cursor error ").append(activity.socket != null).append("  ")
                    .append(activity.socket != null && activity.socket.isClosed()).append("  ")
                    .append(activity.socket != null && activity.socket.isConnected()).toString());
            MainActivity.isConnected = false;
            MainActivity.isSending = false;
            activity.runOnUiThread(new DisableFlagTask(activity));
        }
    }
}
