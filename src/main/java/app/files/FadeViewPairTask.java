/*
 * Sets one alpha value on a view of the network selection screen and optionally on a second view,
 * so both fade together; run it on the UI thread, since it touches views.
 */
package app.files;

import com.evbebex.screenpad.NetworkSelection;

public final class FadeViewPairTask implements Runnable {
    public final NetworkSelection owner;
    public final int viewId;
    public final float alpha;
    public final int otherViewId;

    public FadeViewPairTask(NetworkSelection network, int viewId, float alpha, int otherViewId) {
        this.owner = network;
        this.viewId = viewId;
        this.alpha = alpha;
        this.otherViewId = otherViewId;
    }

    @Override
    public final void run() {
        owner.findViewById(viewId).setAlpha(alpha);
        // An otherViewId of -1 means there is no second view.
        if (otherViewId != -1) {
            owner.findViewById(otherViewId).setAlpha(alpha);
        }
    }
}
