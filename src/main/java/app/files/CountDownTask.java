/*
 * Enters screening mode on the activity and only then counts the latch down. A thread awaiting the
 * latch therefore resumes after screening mode has been entered.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

import java.util.concurrent.CountDownLatch;

/**
 * Restores view state and counts down the latch.
 */
public final class CountDownTask implements Runnable {
    public final MainActivity activity;
    public final CountDownLatch latch;

    public CountDownTask(MainActivity activity, CountDownLatch latch) {
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        CountDownLatch latch = this.latch;
        activity.enterScreeningMode();
        latch.countDown();
    }
}
