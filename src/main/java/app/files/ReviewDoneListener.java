/*
 * Completion listener that stores "reviewDone" as true in MainActivity.prefs through
 * StringHelper.putBoolean, whatever the outcome of the task, which it never inspects.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;
import com.google.android.play.core.tasks.OnCompleteListener;

import text.util.StringHelper;

    public final class ReviewDoneListener implements OnCompleteListener {
        public static final ReviewDoneListener instance = new ReviewDoneListener();

        @Override
        public final void onComplete(d.b.b.c.a.h.r task) {
            StringHelper.putBoolean(MainActivity.prefs, "reviewDone", true);
        }
    }
