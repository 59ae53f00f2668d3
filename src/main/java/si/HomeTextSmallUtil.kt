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
        // With a decimal point, the scaled target is the first "." found in price plus unit, so
        // "12.5" with unit "km" scales the "." at index 2.
        return if (price.contains(".")) {
            TextUtil.applyTargetTxtScaleStyle(
                price + u, (price + u).indexOf("."),
                ".", SMALL_FONT_SCALE
            )
        } else {
            // Without a point, the scaled target is the price's last character, so "30" scales "0"
            // at index 1.
            TextUtil.applyTargetTxtScaleStyle(
                price + u,
                price.length - 1,
                price[price.length - 1].toString(),
                SMALL_FONT_SCALE,
            )
        }
    }

}
