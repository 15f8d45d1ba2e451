/*
 * Builds one row for a found computer, adds it to the network selection list and records the
 * computer's address in NetworkSelection.availableComputers. It inflates and adds views, so it
 * must run on the UI thread. Nothing here checks for duplicates, so two runs for one item give two
 * rows and two entries.
 */
package app.files;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.NetworkSelection;
import com.evbebex.screenpad.R;

public final class AddNetworkItemTask implements Runnable {
    @NonNull
    public final NetworkScanTask host;
    public final String label;
    public final ConnectionTarget item;

    public AddNetworkItemTask(@NonNull NetworkScanTask host, String label, ConnectionTarget item) {
        this.host = host;
        this.label = label;
        this.item = item;
    }

    @Override
    public final void run() {
        @NonNull NetworkScanTask task = this.host;
        String name = this.label;
        @NonNull ConnectionTarget item = this.item;
        // With a null root the attach flag has no effect, so the inflated row itself comes back
        // unattached and is added to the list below.
        @NonNull LinearLayout wrapper = (LinearLayout) task.selection.getLayoutInflater().inflate(R.layout.list_item, null, true);
        TextView labelView = (TextView) wrapper.findViewById(R.id.label);
        labelView.setText(name);
        TextView typeView = (TextView) wrapper.findViewById(R.id.ip_address);
        boolean wireless = item.selected;
        // The view with id ip_address shows the connection type, WIRELESS when item.selected is
        // true.
        typeView.setText(wireless ? "WIRELESS" : "WIRED");
        wrapper.setOnClickListener(new ConnectClick(task, item, name));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = (int) MainActivity.dpToPx(task.selection, 10.0F);
        task.selection.listLayout.addView(wrapper, params);
        // The row starts one screen height above its place and zero wide; both properties return
        // to rest together over 700 ms.
        wrapper.setTranslationY(-MainActivity.screenHeight);
        wrapper.setScaleX(0.0F);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(wrapper, "translationY", new float[]{0.0F});
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(wrapper, "scaleX", new float[]{1.0F});
        slideIn.setDuration(700L);
        scaleXUp.setDuration(700L);
        AnimatorSet as = new AnimatorSet();
        as.play(slideIn).with(scaleXUp);
        as.start();
        NetworkSelection.availableComputers.add(item.address);
    }
}
