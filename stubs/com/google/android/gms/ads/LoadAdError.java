// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads no ad.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** The error every request gets here: there is no ad network. */
    static final LoadAdError NO_FILL = new LoadAdError(3, "no ad here");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
