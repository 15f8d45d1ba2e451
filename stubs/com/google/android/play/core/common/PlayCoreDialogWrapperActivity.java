// Stands in for com.google.android.play.core.common.PlayCoreDialogWrapperActivity: with no store app there is no review screen, so it closes.
package com.google.android.play.core.common;

import android.app.Activity;
import android.os.Bundle;

public class PlayCoreDialogWrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
