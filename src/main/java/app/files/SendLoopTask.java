/*
 * Writes one value to the activity's output stream under a static sending guard. It polls
 * claimSending every 8 ms until the claim succeeds, writes the value, and always clears isSending
 * afterwards, even when the write fails.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

import java.io.IOException;

/**
 * Sends an integer over the output stream, waiting for isSending to become false first.
 */
public final class SendLoopTask implements Runnable {
    public final MainActivity activity;
    public final int value;

    public SendLoopTask(MainActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int value = this.value;
        // The task blocks by sleeping, so it has to run off the UI thread.
        while (!MainActivity.claimSending()) {
            if (MainActivity.serverAddress.equals("192.168.43.139"))
                activity.runOnUiThread(new ShowLoadToastTask4(activity));
            try {
                Thread.sleep(8);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // OutputStream.write(int) sends only the low 8 bits, so 300 goes out as 44. A failed write
        // and a null stream are only printed.
        try {
            activity.outputStream.write(value);
        } catch (IOException e) {
            System.out.println("HRE " + value);
        } catch (NullPointerException e) {
            System.out.println("HRE null " + value);
        } finally {
            MainActivity.isSending = false;
        }
    }
}
