// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads no ad.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/** Turns a binder into its f40 interface: the local one when it has it, else a proxy. */
public final class e40 {
    static final String DESCRIPTOR = "com.google.android.gms.ads.internal.f40";

    public static f40 e6(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof f40) {
            return (f40) local;
        }
        return () -> binder;
    }
}
