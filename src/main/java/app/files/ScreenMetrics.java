package app.files;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Hint overlay: darkens the screen except a spot around the anchor view (SpotlightView) and shows
 * a title and a text beside it. It is built on any thread and attached to the activity's content
 * through the handler given to show(); a tap removes it when cancelable.
 */
public final class ScreenMetrics extends FrameLayout implements Runnable, View.OnClickListener {
    public static DisplayMetrics displayMetrics;

    public final Activity myActivity;
    public final TextView titleView;
    public final TextView textView;
    public boolean cancelable;
    public int duration;

    public final LinearLayout card;
    public View anchor;
    public final CountDownLatch closed = new CountDownLatch(1);

    public ScreenMetrics(Activity activity) {
        super(activity);
        myActivity = activity;
        int padding = (int) (activity.getResources().getDisplayMetrics().density * 16);
        card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        textView = new TextView(activity);
        card.addView(titleView);
        card.addView(textView);
        setOnClickListener(this);
    }

    public static ScreenMetrics create(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayMetrics = metrics;
        return new ScreenMetrics(activity);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setText(String text) {
        textView.setText(text);
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    /**
     * Posts the overlay to the UI thread. Called from another thread, it returns once the overlay
     * has been removed, so hints shown one after another wait for each other.
     */
    public void show(Handler handler) {
        handler.post(this);
        if (Looper.myLooper() == Looper.getMainLooper()) return;
        try {
            while (!closed.await(500, TimeUnit.MILLISECONDS)) {
                if (myActivity.isDestroyed()) break;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /** Attaches the overlay; runs on the UI thread. */
    @Override
    public void run() {
        ViewGroup content = myActivity.findViewById(android.R.id.content);
        if (content == null || myActivity.isFinishing() || getParent() != null) {
            closed.countDown();
            return;
        }
        int[] spot = new int[2], origin = new int[2];
        int spotWidth = 0, spotHeight = 0;
        content.getLocationOnScreen(origin);
        if (anchor != null) {
            anchor.getLocationOnScreen(spot);
            spotWidth = anchor.getWidth();
            spotHeight = anchor.getHeight();
        }
        float x = spot[0] - origin[0], y = spot[1] - origin[1];
        addView(new SpotlightView(myActivity, x, y, spotWidth, spotHeight), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The text goes on the side of the spot with more room, or over the spot when it fits on neither side
        int margin = (int) (myActivity.getResources().getDisplayMetrics().density * 12);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.leftMargin = margin;
        params.rightMargin = margin;
        int height = content.getHeight() > 0 ? content.getHeight() : displayMetrics.heightPixels;
        int width = content.getWidth() > 0 ? content.getWidth() : displayMetrics.widthPixels;
        card.measure(MeasureSpec.makeMeasureSpec(width - 2 * margin, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int cardHeight = card.getMeasuredHeight() + margin;
        float above = y, below = height - y - spotHeight;
        if (Math.max(above, below) < cardHeight) params.topMargin = (int) Math.max(0, Math.min(y + (spotHeight - cardHeight) / 2f, height - cardHeight));
        else params.topMargin = (int) (below > above ? y + spotHeight + margin : y - cardHeight);
        addView(card, params);

        content.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setAlpha(0f);
        animate().alpha(1f).setDuration(duration);
    }

    @Override
    public void onClick(View view) {
        if (cancelable && getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closed.countDown();
    }
}
