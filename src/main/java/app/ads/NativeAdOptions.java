/*
 * Immutable set of native ad request options, made through NativeAdOptionsBuilder. Each builder
 * setter stores one value and returns the builder, so calls can be chained. build passes the
 * builder to the package-private constructor, which copies all seven values through the builder's
 * static getters. After that, changes to the builder do not reach an options object that was
 * already built. Any value whose setter was never called keeps the builder's initial value.
 */
package app.ads;

import com.google.android.gms.ads.VideoOptions;

@Deprecated
public final class NativeAdOptions {

    private final int mediaAspectRatio;

    @Deprecated
    private final int adChoicesPlacement;

    private final int imageAspectRatio;

    private final VideoOptions videoOptions;

    private final boolean returnUrlsForImageAssets;

    private final boolean requestMultipleImages;

    private final boolean startMuted;


    /**
     * Reads each builder value once and keeps no reference to the builder itself.
     */
    NativeAdOptions(NativeAdOptionsBuilder builder, AccessMarker accessMarker){
        this.requestMultipleImages = NativeAdOptionsBuilder.getRequestMultipleImages(builder);
        this.adChoicesPlacement = NativeAdOptionsBuilder.getAdChoicesPlacement(builder);
        this.imageAspectRatio = NativeAdOptionsBuilder.getImageAspectRatio(builder);
        this.returnUrlsForImageAssets = NativeAdOptionsBuilder.getReturnUrlsForImageAssets(builder);
        this.mediaAspectRatio = NativeAdOptionsBuilder.getMediaAspectRatio(builder);
        this.videoOptions = NativeAdOptionsBuilder.getVideoOptions(builder);
        this.startMuted = NativeAdOptionsBuilder.getStartMuted(builder);
    }

    public int getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    @Deprecated
    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    public int getImageAspectRatio() {
        return imageAspectRatio;
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public boolean getReturnUrlsForImageAssets() {
        return returnUrlsForImageAssets;
    }

    public boolean getRequestMultipleImages()  {
        return requestMultipleImages;
    }

    public final boolean isStartMuted(){
        return startMuted;
    }

    public static final class NativeAdOptionsBuilder {

        /**
         * These are the defaults used when a setter is never called: adChoicesPlacement -1,
         * mediaAspectRatio 1, imageAspectRatio 0, and all three flags false.
         */
        private boolean requestMultipleImages = false;
        private int adChoicesPlacement = -1;
        private int mediaAspectRatio = 1;
        private int imageAspectRatio = 0;
        private boolean returnUrlsForImageAssets = false;
        private boolean startMuted = false;
        /**
         * Has no initial value, so getVideoOptions returns null unless setVideoOptions was called.
         */
        private VideoOptions videoOptions;

        public NativeAdOptionsBuilder(){
            super();
        }

        /**
         * Each call makes a new object from the builder's current state, so one builder can
         * produce differing options if setters run between calls.
         */
        public NativeAdOptions build(){
            return new NativeAdOptions(this, null);
        }

        /**
         * The int setters store their value as given, with no range check.
         */
        public NativeAdOptionsBuilder setMediaAspectRatio(int mediaAspectRatio) {
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }

        @Deprecated
        public NativeAdOptionsBuilder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public NativeAdOptionsBuilder setImageAspectRatio(int imageAspectRatio) {
            this.imageAspectRatio = imageAspectRatio;
            return this;
        }

        public NativeAdOptionsBuilder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public NativeAdOptionsBuilder setReturnUrlsForImageAssets(boolean returnUrlsForImageAssets) {
            this.returnUrlsForImageAssets = returnUrlsForImageAssets;
            return this;
        }

        public NativeAdOptionsBuilder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public NativeAdOptionsBuilder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        /**
         * These package-private reads let the NativeAdOptions constructor copy the builder's
         * private fields.
         */
        static int getMediaAspectRatio(NativeAdOptionsBuilder builder){
            return builder.mediaAspectRatio;
        }

        static int getAdChoicesPlacement(NativeAdOptionsBuilder builder){
            return builder.adChoicesPlacement;
        }

        static int getImageAspectRatio(NativeAdOptionsBuilder builder) {
            return builder.imageAspectRatio;
        }

        static boolean getReturnUrlsForImageAssets(NativeAdOptionsBuilder builder) {
            return builder.returnUrlsForImageAssets;
        }

        static boolean getRequestMultipleImages(NativeAdOptionsBuilder builder) {
            return builder.requestMultipleImages;
        }

        static boolean getStartMuted(NativeAdOptionsBuilder builder) {
            return builder.startMuted;
        }

        static VideoOptions getVideoOptions(NativeAdOptionsBuilder builder){
            return builder.videoOptions;
        }


    }

}
