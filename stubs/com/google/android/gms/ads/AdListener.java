// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
