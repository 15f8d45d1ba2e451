// Stands in for com.google.android.material.snackbar.Snackbar: a bar with text and one action at the bottom of the screen.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_LONG = 0;

    private final View anchor;
    private final LinearLayout bar;
    private final Button action;

    /** {@code duration}: LENGTH_LONG, the only one given. */
    private Snackbar(View anchor, CharSequence text, int duration) {
        this.anchor = anchor;
        bar = new LinearLayout(anchor.getContext());
        bar.setBackgroundColor(0xFF323232);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * anchor.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        TextView label = new TextView(anchor.getContext());
        label.setText(text);
        label.setTextColor(0xFFFFFFFF);
        bar.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(anchor.getContext());
        action.setBackgroundColor(0);
        action.setVisibility(View.GONE);
        bar.addView(action);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    /** Shows {@code text} as the action; a click runs {@code listener} and hides the bar. */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        action.setTextColor(color);
        return this;
    }

    /** Adds the bar at the bottom of the anchor's window content; it hides itself after 2.75 s (LENGTH_LONG). */
    public void show() {
        ViewGroup content = anchor.getRootView().findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.postDelayed(this::dismiss, 2750);
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) bar.getParent();
        if (parent != null) parent.removeView(bar);
    }
}
