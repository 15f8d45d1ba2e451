/*
 * Toggles the key panel, with keysShown holding the current state. Showing sets the forward arrow,
 * makes keyRecycler visible and slides it back to translation 0 over 500 ms. Hiding first calls
 * onKeyClick for every key, then sets the back arrow and slides the panel one screen width to the
 * left.
 */
package app.files;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageButton;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class ToggleVisibilityClickListener implements View.OnClickListener {
        public final MainActivity activity;

        @Override
        public final void onClick(View v) {
            MainActivity activity = this.activity;
            // XOR with true flips the flag, so each click reverses the state.
            activity.keysShown = true ^ activity.keysShown;
            if(activity.keysShown) {
                ((ImageButton)activity.mainView.findViewById(R.id.show_hide2)).setImageResource(R.drawable.ic_baseline_arrow_forward_ios_24);
                // The panel is made VISIBLE before sliding back to translation 0 over 500 ms.
                activity.keyRecycler.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(activity.keyRecycler, "translationX", new float[]{0f});
                animator.setDuration(500);
                animator.start();
                return;
            }

            // Every key gets onKeyClick before the panel slides away; with an empty keyInfos
            // nothing is called.
            int i = 0;
            while(true) {
                int keyCount = activity.keyInfos.length;
                if(i >= keyCount) {
                    break;
                }

                activity.onKeyClick(i);
                ++i;
            }

            ((ImageButton)activity.mainView.findViewById(R.id.show_hide2)).setImageResource(R.drawable.ic_baseline_arrow_back_ios_new_24);
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(activity.keyRecycler, "translationX", new float[]{-MainActivity.screenWidth});
            hideAnimator.setDuration(500);
            // Starting this animator cancels any running animator on keyRecycler's translationX,
            // such as an unfinished show slide.
            hideAnimator.setAutoCancel(true);
            hideAnimator.start();
            // The listener is added right after start(), so HideViewAnimListener is in place when
            // the 500 ms slide ends.
            hideAnimator.addListener(new HideViewAnimListener(activity));
        }

        public ToggleVisibilityClickListener(MainActivity activity) {
            this.activity = activity;
        }
    }
