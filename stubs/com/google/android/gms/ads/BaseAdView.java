// Stands in for com.google.android.gms.ads.BaseAdView: a plain view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseAdView extends View {
    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes no room unless given an exact size: there is no ad to show. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    /** Load an ad: there is none to fetch or draw. */
    public void loadAd(AdRequest request) {
    }
}
