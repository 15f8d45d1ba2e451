/*
 * Flips the static screening flag, persists it under "screening", then takes one of two paths.
 * Entering screening hands the activity's layout callback to the connection popup when that popup
 * exists but is hidden, records the orientation as LOCK_ROTATE (1 landscape, 2 otherwise), and
 * calls enterScreeningMode. Leaving screening restores the normal grid and key rows, resets socket
 * settings, and animates the screen view's scale to zero. ToggleAnimationEndListener finishes the
 * exit when that animation ends.
 */
package app.files;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.PopupWindow;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

import java.net.SocketException;

/**
 * Toggles screening mode.
 * When entering screening mode: stores the rotation lock preference and restores the view state.
 * When leaving screening mode: reapplies the rotation lock, switches back to the normal buttons and layout
 * and shrinks the cursor away.
 */
public final class ScreeningToggleListener implements MainActivity.ValueListener {
    public final MainActivity activity;

    public ScreeningToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(View view, final String myValue) {
        // The flag is toggled rather than set, so each call switches to the opposite mode.
        MainActivity.isScreening = !MainActivity.isScreening;
        MainActivity.prefs.edit().putBoolean("screening", MainActivity.isScreening).apply();
        if (MainActivity.isScreening) {
            PopupWindow connectionDialog = activity.connectionDialog;
            if (connectionDialog != null && !connectionDialog.isShowing()) {
                activity.connectionDialog.layoutCallback2 = activity.layoutCallback;
            }

            MainActivity.prefs.edit().putInt("LOCK_ROTATE", MainActivity.isLandscape ? 1 : 2).apply();
            activity.enterScreeningMode();
        } else {
            activity.applyRotationLock();
            // Message 21 is sent before the socket changes. A SocketException from either setting
            // is printed, and the exit continues.
            activity.sendMessage(21);
            try {
                // A timeout of 0 makes reads on this socket block with no time limit.
                activity.socket.setSoTimeout(0);
                activity.udpSocket.setSendBufferSize(2);
            } catch (SocketException e) {
                e.printStackTrace();
            }
            activity.thirdRow.setAlpha(1);
            activity.mainGrid.setAdapter(activity.gridAdapter);
            activity.activeButtons = activity.gridButtons;
            // Clicking a toggle whose section is hidden brings that section back before both
            // toggle buttons are removed from view.
            if (!activity.shortcutsShown)
                activity.mainView.findViewById(R.id.show_hide).callOnClick();
            if (!activity.keysShown)
                activity.mainView.findViewById(R.id.show_hide2).callOnClick();
            activity.mainView.findViewById(R.id.show_hide).setVisibility(View.GONE);
            activity.mainView.findViewById(R.id.show_hide2).setVisibility(View.GONE);
            activity.mainView.findViewById(R.id.hide_keyboard).setAlpha(1);
            activity.suggestionCheck.setBackgroundResource(R.drawable.key_draw);
            activity.suggestionCheck.setTextColor(0xff000000);
            activity.mainView.setBackgroundColor(MainActivity.accentColor);
            activity.mainView.setFitsSystemWindows(false);

            float axisY = activity.keyRecycler.getY();
            // With the keyboard hidden, the key list moves up by 60 dp converted to pixels; for
            // example, density 2.0 gives 120 px.
            if (!activity.isKeyboardShown)
                activity.keyRecycler.setY(axisY - 60 * activity.getResources().getDisplayMetrics().density);
            activity.secondRow.setAlpha(1);
            activity.thirdRow.setAlpha(1);
            activity.mainView.removeView(activity.arrowImage);
            MainActivity.keyboardInput.setVisibility(View.VISIBLE);
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(activity.screenView, "scaleX", 0f);
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(activity.screenView, "scaleY", 0f);
            scaleDownX.setDuration(300);
            scaleDownY.setDuration(300);

            AnimatorSet scaleDown = new AnimatorSet();
            scaleDown.play(scaleDownX).with(scaleDownY);

            scaleDown.addListener(new ToggleAnimationEndListener(activity));

            scaleDown.start();
        }
    }

}
