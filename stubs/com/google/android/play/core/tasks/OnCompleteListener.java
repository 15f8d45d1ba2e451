// Stands in for com.google.android.play.core.tasks.OnCompleteListener.
package com.google.android.play.core.tasks;

import d.b.b.c.a.h.r;

public interface OnCompleteListener {
    void onComplete(r task);
}
