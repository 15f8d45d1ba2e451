/*
 * Slides the NetworkSelection's slider view from translation 0 to one screen width to the left
 * over 100 ms, with a TipAnimationListener for the same selection attached to the animation.
 */
package app.files;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

 public final class SliderAnimationTask implements Runnable {
        public final NetworkSelection selection;

        @Override
        public final void run() {
            NetworkSelection self = this.selection;
            MainActivity.animateTranslationX(self.findViewById(R.id.slider), new TipAnimationListener(self), 0, -MainActivity.screenWidth, 100L);
        }

        public SliderAnimationTask(NetworkSelection selection) {
            this.selection = selection;
        }
    }
