/*
 * Sends a five-byte message, a type byte and two 16-bit values, on the activity's output stream,
 * taking its turn through MainActivity.claimSending() as SendByteTask does.
 */
package app.files;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;

import java.io.IOException;

public final class SendMessageTask2 implements Runnable {
    @NonNull
    public final MainActivity activity;
    public final int messageType;
    public final int valueA;
    public final int valueB;

    public SendMessageTask2(@NonNull MainActivity activity, int messageType, int valueA, int valueB) {
        this.activity = activity;
        this.messageType = messageType;
        this.valueA = valueA;
        this.valueB = valueB;
    }

    @Override
    public final void run() {
        @NonNull MainActivity sender = this.activity;
        int type = this.messageType;
        int first = this.valueA;
        int second = this.valueB;

        // Polls every 8 ms; an interrupt is only printed and the wait goes on.
        while(!MainActivity.claimSending()) {
            if (MainActivity.serverAddress.equals("192.168.43.139")) {
                sender.runOnUiThread(new LoadToastTask(sender));
            }

            try {
                Thread.sleep(8L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        try {
            try {
                sender.outputStream.write(type);
                // writeShort sends two bytes, high byte first, keeping the low 16 bits, so 70000
                // goes out as 4464.
                sender.outputStream.writeShort(first);
                sender.outputStream.writeShort(second);
            } catch (IOException e) {
                System.out.println("HRE 5");
            } catch (NullPointerException e) {
                System.out.println("HRE null 5");
            }

        } finally {
            MainActivity.isSending = false;
        }
    }
}
