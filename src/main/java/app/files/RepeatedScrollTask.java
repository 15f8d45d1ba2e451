package app.files;

import com.evbebex.screenpad.MainActivity;

/**
 * 重复滚动的任务，如果屏幕上的手指被抬起，则终止。
 */

public final class RepeatedScrollTask implements Runnable {

    public final int step;
    public final MainActivity activity;
    public final int sequence;

    public RepeatedScrollTask(MainActivity activity, int sequence, int step) {
        this.activity = activity;
        this.sequence = sequence;
        this.step = step;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int sequence = this.sequence;
        int step = this.step;

        // Initial delay of up to 20 x 35 ms = 700 ms, cut short if arrowPressSeq changes (the
        // finger was lifted).
        for (int i = 0; i < 20; i++) {
            if (activity.arrowPressSeq != sequence) // 我们已经完成，退出
                break;

            // Interruption does not end the task; only a change of arrowPressSeq does.
            try {
                Thread.sleep(35);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Then sends step every 50 ms until arrowPressSeq changes. Both loops sleep, so this must
        // run on a worker thread.
        while (activity.arrowPressSeq == sequence) {
            activity.sendMessage(step);

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
