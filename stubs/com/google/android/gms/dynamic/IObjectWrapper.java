// Stands in for com.google.android.gms.dynamic.IObjectWrapper and its Stub: local binders only.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    class Stub {
        /** The wrapper behind {@code binder} when it lives in this process, else null. */
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(IObjectWrapper.class.getName());
            return local instanceof IObjectWrapper ? (IObjectWrapper) local : null;
        }
    }
}
