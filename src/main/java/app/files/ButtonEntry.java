/*
 * Holds one grid button: its label, its icon resource, either a numeric code or a
 * MainActivity.ValueListener action, and the bound View, which ThemeChangeListener casts to
 * ImageButton when re-tinting.
 */
package app.files;

import android.view.View;

import com.evbebex.screenpad.MainActivity;

public class ButtonEntry {
    public MainActivity.ValueListener action;
    public int code;
    public String label;
    public int iconResId;
    public boolean selected;
    public View view;

    /**
     * Code-based entry: action stays null and selected stays false.
     */
    public ButtonEntry(String label, int iconResId, int code) {
        this.selected = false;
        this.action = null;
        this.label = label;
        this.iconResId = iconResId;
        this.code = code;
    }

    /**
     * The boolean is ignored, so this builds the same entry as the three-argument code
     * constructor.
     */
    public ButtonEntry(String label, int iconResId, int code, boolean unused) {
        this.selected = false;
        this.action = null;
        this.label = label;
        this.iconResId = iconResId;
        this.code = code;
    }

    /**
     * Action-based entry: code keeps its default of 0 and selected becomes true.
     */
    public ButtonEntry(String label, int iconResId, MainActivity.ValueListener action) {
        this.selected = false;
        this.action = null;
        this.label = label;
        this.iconResId = iconResId;
        this.action = action;
        this.selected = true;
    }

    /**
     * The boolean is ignored, so this builds the same entry as the three-argument action
     * constructor.
     */
    public ButtonEntry(String label, int iconResId, MainActivity.ValueListener action, boolean unused) {
        this.selected = false;
        this.action = null;
        this.label = label;
        this.iconResId = iconResId;
        this.action = action;
        this.selected = true;
    }
}
