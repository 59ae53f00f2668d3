package widgets

import android.view.View

/**
 * The content of a [WidgetDialog], made by a [WidgetFactory]: its view, and the message it shows.
 */
interface Widget {
    val view: View

    fun setMessage(msg: CharSequence?)
}
