/*
 * Shows the current item's text in the transfer label, followed by its one-based position: index 0
 * of 3 with text "a" gives "a( 1 \ 3 )".
 */
package app.files;

import com.evbebex.screenpad.MainActivity;

public final class ProgressTextTask implements Runnable {
    public final MainActivity activity;
    public final String[] texts;
    public final int index;
    public final int count;

    public ProgressTextTask(MainActivity activity, String[] texts, int index, int count) {
        this.activity = activity;
        this.texts = texts;
        this.index = index;
        this.count = count;
    }

    @Override
    public final void run() {
        activity.transferLabel.setText(texts[index] + "( " + (index + 1) + " \\ " + count + " )");
    }
}
