package com.evbebex.screenpad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root view of the main layout (activity_main); its children are placed with RelativeLayout rules.
 */
public class MainView extends RelativeLayout {

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
