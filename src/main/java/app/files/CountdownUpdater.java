/*
 * Runnable posted per sent chunk to refresh the transfer's seconds countdown and progress bar. The
 * activity's shared totalSize holds the remaining estimate in seconds.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

import text.util.StringHelper;

public final class CountdownUpdater implements Runnable {
    public final MainActivity activity;
    public final int          chunkBytes;
    public final int          sentBytes;
    public final int          totalBytes;

    public CountdownUpdater(MainActivity activity, int chunkBytes, int sentBytes, int totalBytes) {
        this.activity = activity;
        this.chunkBytes = chunkBytes;
        this.sentBytes = sentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int chunkBytes = this.chunkBytes;
        int sentBytes = this.sentBytes;
        int totalBytes = this.totalBytes;
        // Once the estimate reaches zero or below it is no longer decreased and the text switches
        // to a waiting message.
        if (activity.totalSize > 0.0d) {
            // Each 2 MiB sent takes one second off the estimate
            activity.totalSize -= chunkBytes / 2097152.0d;
            // The cast drops the fraction, so 3.9 seconds shows as "3 s".
            activity.transferTimer.setText(StringHelper.newBuilder("").append((int) activity.totalSize).append(" s").toString());
        } else {
            activity.transferTimer.setText("wait a moment");
        }
        // Scaled to 200 rather than 100: with 1,048,576 of 4,194,304 bytes sent the bar gets 50. A
        // zero total gives NaN or Infinity, which the cast turns into 0 or Integer.MAX_VALUE.
        activity.transferProgress.setProgress((int) (sentBytes * 200.0d / totalBytes));
    }
}
