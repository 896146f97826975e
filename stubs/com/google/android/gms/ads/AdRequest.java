// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads no ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
