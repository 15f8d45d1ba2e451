/*
 * Moves the tracked cursor by a delta scaled with the activity's sensitivity, then sends the new
 * absolute position as a four-byte datagram after writing a 1 to rawOutput.
 */
package app.files;

import android.graphics.Point;

import com.evbebex.screenpad.MainActivity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

public final class MoveCursorScaledTask implements Runnable {
    public final MainActivity activity;
    public final int dx;
    public final int dy;

    public MoveCursorScaledTask(MainActivity activity, int dx, int dy) {
        this.activity = activity;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final void run() {
        Point position = activity.cursorPoint;
        int oldX = position.x;
        float speed = activity.sensitivityScale;
        // The cast truncates toward zero: a dx of 3 at speed 1.5 gives 4.5, so x moves by 4.
        int x = oldX + (int) (dx * speed);
        position.x = x;
        int y = position.y + (int) (speed * dy);
        position.y = y;
        // absolute position as two big-endian 16-bit values
        byte[] bs = {(byte) ((x & 0xff00) >> 8), (byte) (x & 0xff), (byte) ((y & 0xff00) >> 8), (byte) (y & 0xff)};
        try {
            activity.rawOutput.write(1);
            DatagramSocket socket = activity.udpSocket;
            if (socket != null) {
                socket.send(new DatagramPacket(bs, 0, 4));
                activity.resetCursor();
            } else {
                MainActivity.isSending = false;
                activity.socket.close();
            }
        } catch (IOException e) {
            MainActivity.isSending = false;
        }
    }
}
