package app.ads;

/**
 * Marks the package-private NativeAdOptions constructor; never instantiated.
 */
final class AccessMarker {
    private AccessMarker() {
    }
}
