/*
 * Declares how widgets are built from a context and a dimming flag.
 */
package widgets

import android.content.Context

interface WidgetFactory {
    fun create(context: Context, dimEnable: Boolean): Widget
}
