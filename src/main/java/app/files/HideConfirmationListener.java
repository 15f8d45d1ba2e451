package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

public class HideConfirmationListener extends AnimatorListenerAdapter {
        public final NetworkSelection selection;

        public HideConfirmationListener(NetworkSelection arg1) {
            super();
            this.selection = arg1;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Hidden as GONE (8) after the animation ends, so the view no longer takes layout
            // space.
            this.selection.findViewById(R.id.confirmation).setVisibility(8);
        }
    }
