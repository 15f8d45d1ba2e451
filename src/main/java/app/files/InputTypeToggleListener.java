/*
 * Listener for the keyboard input mode switch. Checked selects auto-correct text entry, and
 * unchecked selects raw key entry that empties the field.
 */
package app.files;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.CompoundButton;

import com.evbebex.screenpad.MainActivity;

public final class InputTypeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public InputTypeToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MainActivity activity = this.activity;
        // While screening, the numeric flag flips on every change, checked or unchecked, rather
        // than following isChecked.
        if (MainActivity.isScreening) {
            activity.isNumericInput = !activity.isNumericInput;
        }
        // Checked uses textFilter with higher elevation; unchecked uses keyFilter, clears the text and
        // lowers elevation.
        if (isChecked) {
            // Auto-correct text input
            MainActivity.keyboardInput.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
            // The hint is cleared only in this branch; the unchecked branch leaves whatever hint
            // is set.
            MainActivity.keyboardInput.setHint("");
            MainActivity.keyboardInput.setFilters(new InputFilter[]{activity.textFilter});
            MainActivity.keyboardInput.setElevation(200.0f);
            // Returning here keeps the unchecked setup from overwriting the text-mode settings.
            return;
        }
        // Visible password input, so no suggestions are made
        MainActivity.keyboardInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The field is emptied before the filter is swapped, so the leftover text is not passed
        // through the new key filter.
        MainActivity.keyboardInput.setText("");
        MainActivity.keyboardInput.setFilters(new InputFilter[]{activity.keyFilter});
        MainActivity.keyboardInput.setElevation(50.0f);
    }
}
