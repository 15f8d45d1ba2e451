package app.files;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageButton;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

/**
 * Click handler for the show/hide shortcut button. It flips shortcutsShown, animates the main grid
 * out by one screen width or back to 0 over 500 ms, and swaps the arrow icon to match.
 */
public final class ToggleShortcutsListener implements View.OnClickListener {
    public final MainActivity activity;


    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // flip the shown state; slide the panel out when it becomes hidden
        if (!(activity.shortcutsShown ^= true)) {

            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(activity.mainGrid, "translationX", (float) MainActivity.screenWidth);
            ofFloat.setDuration(500);
            // When this hide animation starts, autoCancel makes it cancel any running animator on
            // the grid's translationX.
            ofFloat.setAutoCancel(true);
            ofFloat.start();
            ((ImageButton)activity.mainView.findViewById(R.id.show_hide)).setImageResource(R.drawable.ic_baseline_arrow_forward_ios_24);
            // AnimationEndHider is attached after start() to the same animator, so it still
            // receives the end of this slide.
            ofFloat.addListener(new AnimationEndHider(activity));


        } else {
            // Before sliding back in, the grid is made visible again, and the arrow keys are shown
            // too if the keyboard is open.
            activity.mainGrid.setVisibility(View.VISIBLE);
            if (activity.isKeyboardShown){

                activity.arrowKeys.setVisibility(View.VISIBLE);}
            ((ImageButton)activity.mainView.findViewById(R.id.show_hide)).setImageResource(R.drawable.ic_baseline_arrow_back_ios_new_24);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(activity.mainGrid, "translationX", 0.0f);
            ofFloat2.setDuration(500);
            ofFloat2.start();
        }


    }

    public ToggleShortcutsListener(MainActivity activity) {
        this.activity = activity;
    }
}
