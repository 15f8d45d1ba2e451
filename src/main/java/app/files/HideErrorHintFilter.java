/*
 * An input filter that hides the error hint as soon as the field's text changes.
 */
package app.files;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

public final class HideErrorHintFilter implements InputFilter {
    @NonNull
    public final NetworkSelection activity;

    public HideErrorHintFilter(@NonNull NetworkSelection activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        activity.findViewById(R.id.error_hint).setVisibility(View.GONE);
        return source;
    }
}
