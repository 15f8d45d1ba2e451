/*
 * Click handler for a key in the on-screen key list. Each key's KeyInfo works as a toggle: state 0
 * sends the down code iconResId and state 1 sends column as the release code. A key whose column
 * is -1 is not latched and is handled by a delayed task instead. In portrait without the keyboard,
 * latching a key also slides in a strip of seven letter keys.
 */
package app.files;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class KeyTapHandler implements OnItemClickListener {
    public final MainActivity activity;

    public KeyTapHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int i) {
        MainActivity activity = this.activity;
        // Only states 0 and 1 are handled; any other state makes the tap do nothing.
        if (activity.keyInfos[i].state == 0) {
            // The down code is sent before any visual change, for latching and non-latching keys
            // alike.
            activity.sendMessage(activity.keyInfos[i].iconResId);
            // A column of -1 marks a key with no release code, which takes the delayed path at the
            // end.
            if (activity.keyInfos[i].column != -1) {
                // Latched until the next tap sends column and resets it; for example, a key with
                // codes X and Y sends X on the first tap and Y on the second.
                activity.keyInfos[i].state = 1;
                ((activity.keyInfos[i].code == -1 ? view.findViewById(R.id.button_name) : view.findViewById(R.id.btn_image))).setBackgroundResource(R.drawable.key_draw_pressed);
                // Landscape or an open keyboard leave the pressed look as the only feedback, with
                // no letter strip.
                if (MainActivity.isLandscape || activity.isKeyboardShown) {
                    if (activity.autoTurnOff) {
                        // With auto turn-off set, a debounce thread is started; otherwise the key
                        // stays latched until tapped again.
                        new Thread(new DebounceRunnable(activity)).start();
                        return;
                    }
                    return;
                }
                // Portrait without the keyboard reaches this point, and the assist strip is used
                // there.
                RecyclerView recyclerView = (RecyclerView) activity.mainView.findViewById(R.id.key_assist);
                // Building the strip only when it is hidden keeps repeated latches from rebuilding
                // it or restarting the slide.
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);

                    // The seven letters all use -1 as their code.
                    KeyInfo[] keyInfoArr = {new KeyInfo("S", -1), new KeyInfo("R", -1), new KeyInfo("A", -1), new KeyInfo("F", -1), new KeyInfo("D", -1), new KeyInfo("Z", -1), new KeyInfo("M", -1)};
                    KeyboardAdapter keyboardAdapter = new KeyboardAdapter(activity, keyInfoArr, MainActivity.isLandscape, false);
                    // Slides in from half the screen width to its resting place over 300 ms.
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(recyclerView, "translationX", new float[]{MainActivity.screenWidth / 2, 0.0f});
                    ofFloat.setDuration(300);
                    ofFloat.start();
                    keyboardAdapter.style = new ListItemClickListener(activity, recyclerView, keyInfoArr);
                    // Orientation 0 is horizontal, and reverseLayout true lays items out from the
                    // far end.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, true));
                    recyclerView.setAdapter(keyboardAdapter);
                    if (MainActivity.isLandscape) {
                        // RelativeLayout rule 12 is ALIGN_PARENT_BOTTOM and rule 2 is ABOVE, so
                        // the strip is moved to sit above the third view.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                        layoutParams.removeRule(12);
                        layoutParams.addRule(2, R.id.third);
                        recyclerView.setLayoutParams(layoutParams);
                    }
                    if (activity.autoTurnOff) {
                        // With auto turn-off set, a delayed task gets the strip to act on later.
                        new Thread(new DelayedRecyclerUpdateTask(activity, recyclerView)).start();
                        return;
                    }
                    return;
                }
                return;
            }
            // Non-latching keys hand the index and view to a delayed task, which does the rest off
            // the click thread.
            new Thread(new DelayedViewTask2(activity, i, view)).start();
        } else if (activity.keyInfos[i].state == 1) {
            // The release code goes out first, then the state and look are restored.
            activity.sendMessage(activity.keyInfos[i].column);
            activity.keyInfos[i].state = 0;
            ((activity.keyInfos[i].code == -1 ? view.findViewById(R.id.button_name) : view.findViewById(R.id.btn_image))).setBackgroundResource(R.drawable.key_draw);
            // In portrait the assist strip is hidden along with the release; landscape never
            // showed it.
            if (!MainActivity.isLandscape) {
                activity.mainView.findViewById(R.id.key_assist).setVisibility(View.GONE);
            }
        }
    }
}
