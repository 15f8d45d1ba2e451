package com.evbebex.screenpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NetworkSelectionTest {

    static void skipIntro() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SCREENPAD", Context.MODE_PRIVATE)
                .edit().putBoolean("first_time_slide", false).putBoolean("FirstSC", false).commit();
    }

    @Test
    public void launcherOpensWithItsLayoutAndSearches() {
        skipIntro();
        ActivityController<NetworkSelection> controller = Robolectric.buildActivity(NetworkSelection.class).create();
        NetworkSelection selection = controller.get();
        assertTrue(selection.listLayout instanceof LinearLayout);
        TextView status = (TextView) ((ViewGroup) selection.findViewById(R.id.message)).getChildAt(0);
        assertEquals("Searching Computers....", status.getText().toString());
        controller.destroy();
    }
}
