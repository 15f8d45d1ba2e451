/*
 * Describes one key: its label, icon resource, layout, column, code and state. Column and code
 * both default to -1 and state to 0, and a code of -1 makes ButtonBackgroundUpdater style the
 * key's name view.
 */
package app.files;

import android.widget.LinearLayout;

public class KeyInfo {
    public LinearLayout layout;
    public int column;
    public int code;
    public String label;
    public int iconResId;
    public int state;

    /**
     * Name-only key: code stays -1, so its button_name view is the one styled.
     */
    public KeyInfo(String label, int iconResId) {
        this.column = -1;
        this.state = 0;
        this.code = -1;
        this.label = label;
        this.iconResId = iconResId;
    }

    public KeyInfo(String label, int iconResId, int column, int code) {
        this.column = -1;
        this.state = 0;
        this.code = -1;
        this.label = label;
        this.iconResId = iconResId;
        this.column = column;
        this.code = code;
    }

    /**
     * The flag is ignored, so this builds the same key as the four-argument constructor.
     */
    public KeyInfo(String label, int iconResId, int column, int code, boolean flag) {
        this.column = -1;
        this.state = 0;
        this.code = -1;
        this.label = label;
        this.iconResId = iconResId;
        this.column = column;
        this.code = code;
    }

    /**
     * Sets the code but leaves column at -1.
     */
    public KeyInfo(String label, int iconResId, int code, boolean unused) {
        this.column = -1;
        this.state = 0;
        this.code = -1;
        this.label = label;
        this.iconResId = iconResId;
        this.code = code;
    }
}
