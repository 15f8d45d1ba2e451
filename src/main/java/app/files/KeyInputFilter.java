/*
 * Input filter on the keyboard field that forwards each edit to the activity and mirrors typed
 * characters in a hint. An insertion sends its last character through sendInput, then either
 * clicks the other keys when ctrl is held or appends the character to typedText. An empty
 * replacement is sent as a delete. It shares keyboardToggled, typedText and keyInfos with the
 * activity.
 */
package app.files;

import android.text.InputFilter;
import android.text.Spanned;

import com.evbebex.screenpad.MainActivity;

public final class KeyInputFilter implements InputFilter {
    public final MainActivity activity;

    public KeyInputFilter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int index = 0;
        // drop the next input once if it is not a letter
        if (activity.keyboardToggled) {
            if (end <= 0) {
                activity.keyboardToggled = false;
                // Returning an empty string rejects the edit, so the field is left unchanged.
                return "";
            }
            int last = end - 1;
            if (source.charAt(last) < 'A' || source.charAt(last) > 'z') {
                activity.keyboardToggled = false;
                return "";
            }
            // The flag is cleared on every path, so only the first edit after a toggle is checked.
            activity.keyboardToggled = false;
        }
        if (end > 0) {
            char typed = source.charAt(end - 1);
            activity.sendInput(8, typed);
            if (!MainActivity.isScreening && activity.typedText.length() > activity.maxHintLength) {
                StringBuilder builder = activity.typedText;
                builder.delete(0, builder.length());
            }
            KeyInfo[] keys = activity.keyInfos;
            byte ctrl = MainActivity.ctrlKeyIndex;
            // With ctrl in state 1, every other key is clicked, and the ctrl entry is refreshed on
            // the UI thread unless 'z' was typed.
            if (keys[ctrl].state == 1) {
                boolean notZ = typed != 'z';
                if (keys[ctrl].state == 1 && notZ) {
                    activity.runOnUiThread(new KeyAdapterUpdateTask(activity, ctrl));
                }
                for (; index < activity.keyInfos.length; index++) {
                    if (index != MainActivity.ctrlKeyIndex) {
                        activity.onKeyClick(index);
                    }
                }
            } else if (!MainActivity.isScreening) {
                activity.typedText.append(String.valueOf(typed));
                MainActivity.keyboardInput.setHint(activity.typedText);
            }
        } else {
            // An empty replacement, such as a backspace, sends code 7 and trims one hint character
            // if there is one.
            activity.sendMessage(7);
            if (activity.typedText.length() > 0) {
                StringBuilder builder = activity.typedText;
                StringBuilder shortened = activity.typedText = builder.deleteCharAt(builder.length() - 1);
                MainActivity.keyboardInput.setHint(shortened);
            }
        }
        // Returning null keeps the edit as typed.
        return null;
    }
}
