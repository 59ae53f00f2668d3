package si

import android.text.SpannableString
import com.didi.sdk.tools.utils.TextUtil

/**
 * Utils to build price text with small text style.
 */
object HomeTextSmallUtil {

    private const val SMALL_FONT_SCALE = 0.44f

    @JvmStatic
    fun buildPriceSpan(price: String?, unit: String?): SpannableString? {
        // A null or empty price yields no span.
        if (price == null || (price.isNotEmpty()).not()) return null
        val u = unit ?: ""
        // With a decimal point, what follows the first "." of price plus unit is scaled, so
        // "12.5" with unit "km" scales "5km" after the "." at index 2.
        return if (price.contains(".")) {
            TextUtil.applyScaleAfterIndex(
                price + u, (price + u).indexOf("."),
                ".", SMALL_FONT_SCALE
            )
        } else {
            // Without a point, what follows the price's last character (the unit) is scaled, so
            // "30" with unit "km" scales "km" after the "0" at index 1.
            TextUtil.applyScaleAfterIndex(
                price + u,
                price.length - 1,
                price[price.length - 1].toString(),
                SMALL_FONT_SCALE,
            )
        }
    }

}
