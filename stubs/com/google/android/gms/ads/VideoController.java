// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads no ad.
package com.google.android.gms.ads;

/** The video controller of a native ad. */
public class VideoController {
}
