// Stands in for com.google.android.play.core.review.ReviewInfo: what a store answer would carry (its confirmation intent).
package com.google.android.play.core.review;

import android.app.PendingIntent;

public abstract class ReviewInfo {
    public abstract PendingIntent a();
}
