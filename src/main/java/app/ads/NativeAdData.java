/*
 * Abstract view of one loaded native ad: its text assets, icon and images, star rating, video
 * controller and extras, each supplied by a subclass. OnNativeAdLoadedListener is the callback
 * that hands such an ad to the caller once it has loaded.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

import java.util.List;

@Deprecated
public abstract class NativeAdData {

    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAdImage getIcon();

    public abstract String getStore();

    /**
     * The return type is a boxed Double, so a subclass can return null when the ad has no rating.
     */
    public abstract Double getStarRating();

    public abstract String getPrice();

    public abstract String getHeadline();

    @Deprecated
    public abstract VideoController getVideoController();

    public abstract List<NativeAdImage> getImages();

    public abstract Object getExtras();


    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////// NATIVE ADS AD LOADED ///////////////////////////////////////////
    @Deprecated
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAdData nativeAd);
    }
}
