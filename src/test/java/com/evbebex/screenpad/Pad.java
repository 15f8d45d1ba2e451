package com.evbebex.screenpad;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens the pad as a tap on a listed computer does (extras adr, name) and waits for the stand-in's session. */
final class Pad {
    static ActivityController<MainActivity> connect(StandIn standIn) {
        NetworkSelectionTest.skipIntro();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("adr", "127.0.0.1").putExtra("name", "Desk");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        standIn.await("SESSION from");
        standIn.await("CMD 26");
        StandIn.waitFor(() -> !controller.get().settingsDialog.isShowing(), "the connecting dialog to close");
        MainActivity a = controller.get(); // the pad's buttons, or on a first landscape connection the cast prompt
        StandIn.waitFor(() -> a.activeButtons != null || a.castPromptDialog != null && a.castPromptDialog.isShowing(), "the pad");
        return controller;
    }

    /** Leaves the session as the exit button does and closes the activity. */
    static void leave(ActivityController<MainActivity> controller) {
        controller.get().disconnect();
        controller.pause().stop().destroy();
    }
}
