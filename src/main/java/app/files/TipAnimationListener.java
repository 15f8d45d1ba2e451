package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.MainActivity2;
import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

    /**
     * When an outgoing animation ends, loads the tip image and description at selection.tipIndex
     * from the MainActivity2 slide arrays. It then slides the slider view in from one screen width
     * to the left back to 0 over 100. tipIndex must be a valid index into both arrays.
     */
    public class TipAnimationListener extends AnimatorListenerAdapter {
        public final NetworkSelection selection;


        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            NetworkSelection selection = this.selection;
            ((ImageView) selection.findViewById(R.id.tip_view)).setImageResource(MainActivity2.slideImages[selection.tipIndex]);
            ((TextView) selection.findViewById(R.id.tip_view_txt)).setText(MainActivity2.slideDescriptions[selection.tipIndex]);
            MainActivity.animateTranslationX(selection.findViewById(R.id.slider),
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                        }
                    }, -MainActivity.screenWidth, 0, 100);

        }

        public TipAnimationListener(NetworkSelection selection) {
            this.selection = selection;
        }
    }
