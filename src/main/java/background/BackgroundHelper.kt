package background

import android.view.View
import androidx.annotation.DrawableRes
import drawable.DrawableConfig

/**
 * Backgrounds drawn from a [DrawableConfig] in place of a drawable resource; with useRes the
 * resource stays.
 */
object BackgroundHelper {

    @JvmStatic
    fun setBackground(view: View, @DrawableRes res: Int, useRes: Boolean, config: DrawableConfig) {
        if (useRes) {
            view.setBackgroundResource(res)
        } else {
            view.background = config.toDrawable(view.resources.displayMetrics.density)
        }
    }

    /** A gradient from startColor to endColor with corners of radius dp. */
    @JvmStatic
    fun setBackgroundWithColors(view: View, @DrawableRes res: Int, useRes: Boolean, radius: Int, startColor: Int, endColor: Int) {
        setBackground(
            view, res, useRes,
            DrawableConfig.Builder().cornerRadius(radius).startColor(startColor).endColor(endColor).build()
        )
    }
}
