package app.ads;

/**
 * One image asset of a native ad.
 */
@Deprecated
public abstract class NativeAdImage {
}
