// Stand-in for the Google Mobile Ads SDK, which is not served here: it loads no ad.
package i1;

/** The video controller of a native ad. */
public class u_2 {
}
