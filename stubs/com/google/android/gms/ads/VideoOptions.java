// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads no ad.
package com.google.android.gms.ads;

/** The video options of a native ad request. */
public class VideoOptions {
}
