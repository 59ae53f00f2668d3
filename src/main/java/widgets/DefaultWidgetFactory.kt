/*
 * Builds the default Widget that a WidgetDialog shows. create returns a private LoadingWidget,
 * whose view is a centered vertical layout with a spinner above a text line. setMessage later
 * fills or hides that text. dimEnable only picks the colors, so the card stays readable with or
 * without dimming.
 */
package widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Makes the loading widget: a spinner over its message, on a dark rounded card when the dialog
 * dims what is behind it, on a light one when it does not.
 */
class DefaultWidgetFactory : WidgetFactory {

    override fun create(context: Context, dimEnable: Boolean): Widget {
        return LoadingWidget(context, dimEnable)
    }

    private class LoadingWidget(context: Context, dimEnable: Boolean) : Widget {
        private val text = TextView(context)
        override val view: View

        init {
            // Pixels per dp on this display, so the padding and corner radius scale with density;
            // at density 2 the 16 dp padding becomes 32 px.
            val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics)
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.gravity = Gravity.CENTER
            val pad = (16 * dp).toInt()
            root.setPadding(pad, pad, pad, pad)
            root.background = GradientDrawable().apply {
                cornerRadius = 8 * dp
                // The color literals are Long in Kotlin and need toInt; the 0xCC alpha makes the
                // dark card about 80% opaque.
                setColor(if (dimEnable) 0xCC000000.toInt() else 0xFFF5F5F5.toInt())
            }
            root.addView(ProgressBar(context))
            text.setTextColor(if (dimEnable) Color.WHITE else Color.DKGRAY)
            root.addView(text)
            view = root
        }

        override fun setMessage(msg: CharSequence?) {
            text.text = msg
            // A null or empty message hides the text with GONE, so the card shrinks to the spinner
            // alone.
            text.visibility = if (TextUtils.isEmpty(msg)) View.GONE else View.VISIBLE
        }
    }
}
