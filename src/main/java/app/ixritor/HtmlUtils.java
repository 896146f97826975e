/*
 * Turns an HTML string into styled Spanned text using the legacy parsing mode.
 */
package app.ixritor;

import android.text.Html;
import android.text.Spanned;

public class HtmlUtils {
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
