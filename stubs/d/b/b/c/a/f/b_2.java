// Stands in for the Play Core review-flow result receiver (d.b.b.c.a.f.b_2): any result completes the task.
package d.b.b.c.a.f;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import d.b.b.c.a.h.n;

public class b_2 extends ResultReceiver {
    private final n<?> source;

    public b_2(Handler handler, n<?> source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.a.a(null);
        source.a.c();
    }
}
