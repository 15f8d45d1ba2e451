// Stands in for com.google.android.gms.ads.BaseAdView (d.b.b.a.a.i): a plain view that shows no ad.
package d.b.b.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class i extends View {
    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes no room unless given an exact size: there is no ad to show. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    /** Load an ad: there is none to fetch or draw. */
    public void a(e_2 request) {
    }
}
