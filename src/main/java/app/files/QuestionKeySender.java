/*
 * Runnable that sends message code 63 through the activity, so it can be posted to another thread
 * or handler.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class QuestionKeySender implements Runnable {
    public final MainActivity activity;

    public QuestionKeySender(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.sendMessage(63);
    }
}
