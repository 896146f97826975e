// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads no ad.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/** The binder interface an ad parcel carries. */
public interface f40 extends IInterface {
}
