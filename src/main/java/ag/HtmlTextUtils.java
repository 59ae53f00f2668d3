/*
 * Converts possibly null HTML text to a Spanned, treating null as empty.
 */
package ag;

import android.text.Html;
import android.text.Spanned;

public class HtmlTextUtils {

    public static Spanned fromHtml(String htmlText) {
        htmlText = htmlText == null ? "" : htmlText;
        return Html.fromHtml(htmlText);
    }

}
