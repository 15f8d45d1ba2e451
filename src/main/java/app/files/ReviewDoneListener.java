package app.files;

import com.evbebex.screenpad.MainActivity;

import text.util.StringHelper;

    /**
     * Shared stateless instance for review-flow completion.
     */
    public final class ReviewDoneListener implements d.b.b.c.a.h.a {
        public static final ReviewDoneListener instance = new ReviewDoneListener();

        @Override
        public final void a(d.b.b.c.a.h.r task) {
            // Marks the review as done whatever the task holds, since the task is never inspected.
            StringHelper.putBoolean2(MainActivity.prefs, "reviewDone", true);
        }
    }
