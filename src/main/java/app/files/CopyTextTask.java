/*
 * Background job that shows a copied-text overlay for about four seconds and then removes it. Both
 * view changes are posted to the UI thread, while the wait blocks the calling thread, so run()
 * must not be called on the UI thread.
 */
package app.files;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class CopyTextTask implements Runnable {
    public final MainActivity activity;
    public final String text;

    public CopyTextTask(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        // Inflated with no parent; this same layout instance goes to both posted tasks, so the
        // remover acts on the overlay that was added.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.copy_text_lay, null, false);
        activity.runOnUiThread(new CopiedTextOverlayTask(activity, layout, text));
        try {
            Thread.sleep(4000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new OverlayRemover(activity, layout));
    }
}
