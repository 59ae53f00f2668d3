/*
 * Picks background and gradient colors from a possibly null Gradient, falling back to the caller's
 * defaults.
 */
package zenvozo

import androidx.annotation.ColorRes
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse.PrivilegeItem.Gradient
import com.didi.sdk.foundation.tools.parseColorOrRes

/**
 * 解析 bgColor；没有值时用 default 颜色资源
 */
fun Gradient?.bgColorOrDefault(@ColorRes default: Int = R.color.transparent): Int {
    return parseColorOrRes(this?.bgColor, default)
}

/**
 * 【颜色优先顺序】：firstColor；secondColor 和 thirdColor 都有值时取两者；否则拿第一个有值的颜色；没有就 startColor 和 endColor
 *
 */
fun Gradient?.gradientColors(startColor: String, endColor: String): List<String> {
    // A null receiver makes every safe call null, so a null Gradient reaches the startColor and
    // endColor pair.
    if (!this?.firstColor.isNullOrEmpty()) {
        return listOf(this?.firstColor!!)
    }
    return if (!this?.secondColor.isNullOrEmpty()) {
        if (this?.thirdColor.isNullOrEmpty()) {
            listOf(this?.secondColor!!)
        } else {
            // For example, secondColor "#111" and thirdColor "#222" give both, in that order.
            listOf(this?.secondColor!!, this.thirdColor!!)
        }
    } else if (!this?.thirdColor.isNullOrEmpty()) {
        listOf(this?.thirdColor!!)
    } else listOf(startColor, endColor)
}
