// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads no ad.
package i1;

/** The video options of a native ad request. */
public class v_2 {
}
