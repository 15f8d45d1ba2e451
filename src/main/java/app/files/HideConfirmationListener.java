package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

public class HideConfirmationListener extends AnimatorListenerAdapter {
        public final NetworkSelection selection;

        public HideConfirmationListener(NetworkSelection selection) {
            super();
            this.selection = selection;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Hidden as GONE after the animation ends, so the view no longer takes layout
            // space.
            this.selection.findViewById(R.id.confirmation).setVisibility(View.GONE);
        }
    }
