/*
 * WidgetDialog.create gets the widget from the factory, wraps it in this dialog and sets the first
 * message. Later setMessage calls go straight to the widget.
 */
package widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager

/**
 * A dialog that shows a [Widget] (the loading spinner and its message); with dimEnable off the
 * page behind stays undimmed.
 */
class WidgetDialog(context: Context, private val widget: Widget, cancelable: Boolean, dimEnable: Boolean) :
    Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
        setContentView(widget.view)
        // A transparent window background leaves the widget's own rounded card as the only visible
        // frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!dimEnable) {
            // A dialog window dims behind it by default; clearing FLAG_DIM_BEHIND keeps the page
            // behind at full brightness.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    fun setMessage(msg: String?) {
        widget.setMessage(msg)
    }

    fun isLoadingShowing(): Boolean = isShowing

    companion object {
        @JvmStatic
        fun create(context: Context, msg: String?, cancelable: Boolean, dimEnable: Boolean, factory: WidgetFactory): WidgetDialog {
            val dialog = WidgetDialog(context, factory.create(context, dimEnable), cancelable, dimEnable)
            dialog.setMessage(msg)
            return dialog
        }
    }
}
