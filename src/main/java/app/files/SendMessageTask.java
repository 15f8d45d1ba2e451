package app.files;

import com.evbebex.screenpad.MainActivity;

import java.io.IOException;
import java.util.Objects;

/**
 * Background task that sends one text message over the activity's output stream. It loops until
 * claimSending succeeds, then writes the value 4 followed by the string with writeUTF and flushes.
 * The finally block releases isSending even when the write throws.
 */
public final class SendMessageTask implements Runnable {
    public final MainActivity activity;
    public final String message;


    @Override
    public final void run() {
        MainActivity activity = this.activity;
        String str = this.message;
        Objects.requireNonNull(activity);
        while (true) {
            // Each failed claim posts a ShowLoadToastTask2 and retries after 20 ms. While the
            // claim stays held, one post is queued every 20 ms.
            if (MainActivity.claimSending()) {
                break;
            }
            activity.runOnUiThread(new ShowLoadToastTask2(activity));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            activity.outputStream.write(4);
            activity.outputStream.writeUTF(str);
            activity.outputStream.flush();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            MainActivity.isSending = false;
        }
    }

    public SendMessageTask(MainActivity activity, String str) {
        this.activity = activity;
        this.message = str;
    }
}
