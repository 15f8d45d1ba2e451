// Stands in for com.google.android.play.core.review.ReviewInfo: what a store answer would carry (its confirmation intent).
package com.google.android.play.core.review;

import android.app.PendingIntent;
import android.os.Parcelable;

public abstract class ReviewInfo implements Parcelable {
    public abstract PendingIntent a();
}
