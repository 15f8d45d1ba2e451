/*
 * Input filter on the keyboard field that forwards every edit to the computer. Each call first
 * triggers key clicks 0 and 1, then sends the edit on a new thread as "dstart|dend|source". Typing
 * "a" into an empty field sends "0|0|a", and deleting the character at 3 sends "3|4|".
 */
package app.files;

import android.text.InputFilter;
import android.text.Spanned;

import com.evbebex.screenpad.MainActivity;

public final class TextInputFilter implements InputFilter {
    public final MainActivity activity;

    public TextInputFilter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        MainActivity activity = this.activity;
        // Both clicks run on every filter call, in index order 0 then 1.
        for (int index = 0; index < 2; index++) {
            activity.onKeyClick(index);
        }
        // Sent on a separate thread so network I/O never runs on the UI thread that calls filters.
        new Thread(new SendMessageTask(activity, dstart + "|" + dend + "|" + source)).start();
        // Returning the source unchanged lets the edit appear in the field as typed.
        return source;
    }
}
