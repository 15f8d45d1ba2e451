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
    public final void onToggle(View view, final String myValue) {
        // The mode flips and is saved before anything else, so later code, including the animation
        // end listener, sees the new mode.
        MainActivity.isScreening = !MainActivity.isScreening;
        MainActivity.prefs.edit().putBoolean("screening", MainActivity.isScreening).apply();
        if (MainActivity.isScreening) {
            PopupWindow connectionDialog = activity.connectionDialog;
            // The layout callback is attached only when the dialog exists and is not currently
            // showing.
            if (connectionDialog != null && !connectionDialog.isShowing()) {
                activity.connectionDialog.callback = activity.layoutCallback;
            }

            // Stores 1 when landscape and 2 otherwise, before the view state is restored.
            MainActivity.prefs.edit().putInt("LOCK_ROTATE", MainActivity.isLandscape ? 1 : 2).apply();
            activity.restoreViewState();
        } else {
            activity.applyRotationLock();
            activity.sendKeyCode(21);
            try {
                // A SocketException is only printed, so the rest of the UI reset still runs.
                activity.socket.setSoTimeout(0);
                activity.sendSocket.setSendBufferSize(2);
            } catch (SocketException e) {
                e.printStackTrace();
            }
            activity.thirdView.setAlpha(1);
            activity.buttonRecycler.setAdapter(activity.normalAdapter);
            activity.activeButtons = activity.normalButtons;
            // Each toggle is clicked only while its flag reports it hidden, before both toggle
            // buttons are set to GONE below.
            if (!activity.showHideVisible)
                activity.rootView.findViewById(R.id.show_hide).callOnClick();
            if (!activity.showHide2Visible)
                activity.rootView.findViewById(R.id.show_hide2).callOnClick();
            activity.rootView.findViewById(R.id.show_hide).setVisibility(View.GONE);
            activity.rootView.findViewById(R.id.show_hide2).setVisibility(View.GONE);
            activity.rootView.findViewById(R.id.hide_keyboard).setAlpha(1);
            activity.keyButton.setBackgroundResource(R.drawable.key_draw);
            activity.keyButton.setTextColor(0xff000000);
            activity.rootView.setBackgroundColor(MainActivity.accentColor);
            activity.rootView.setFitsSystemWindows(false);

            float axisY = activity.keyRecycler.getY();
            // Lifts the key row by 60 dp converted to pixels; at density 2.0 that is 120 px.
            if (!activity.isKeyboardShown)
                activity.keyRecycler.setY(axisY - 60 * activity.getResources().getDisplayMetrics().density);
            activity.topView.setAlpha(1);
            activity.thirdView.setAlpha(1);
            activity.rootView.removeView(activity.padView);
            MainActivity.keyboardInput.setVisibility(View.VISIBLE);
            // Both axes shrink to 0 together over 300 ms; hiding the cursor is left to the end
            // listener.
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(activity.cursorView, "scaleX", 0f);
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(activity.cursorView, "scaleY", 0f);
            scaleDownX.setDuration(300);
            scaleDownY.setDuration(300);

            AnimatorSet scaleDown = new AnimatorSet();
            scaleDown.play(scaleDownX).with(scaleDownY);

            scaleDown.addListener(new ToggleAnimationEndListener(activity));

            scaleDown.start();
        }
    }

}
