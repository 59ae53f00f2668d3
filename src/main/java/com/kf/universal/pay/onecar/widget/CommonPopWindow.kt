/*
 * Provides a reusable tip popup that drops below an anchor view. Subclasses supply the layout,
 * offsets, outside-touch behaviour and text formatting. The base inflates one content view and
 * reuses it for every window it builds, so text and visibility changes apply whether or not a
 * window is open.
 */
package com.kf.universal.pay.onecar.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.kf.universal.pay.onecar.R

/**
 * Base for a tip popup that is shown as a drop-down below an anchor view.
 */
abstract class CommonPopWindow(val context: Context) {

    @SuppressLint("InflateParams")
    val mView: View = LayoutInflater.from(context).inflate(getLayoutId(), null)
    protected var mPopupWindow: PopupWindow? = null
    protected var mCloseListener: (() -> Unit)? = null

    fun showPopWindow(anchor: View): PopupWindow {
        // A window that is already showing is returned unchanged, so repeated calls never stack
        // popups.
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            return mPopupWindow!!
        }
        val popupWindow = PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = isOutsideTouchable()
        popupWindow.isTouchable = true
        // Not focusable, so the anchor's window keeps focus and key input.
        popupWindow.isFocusable = false
        popupWindow.showAsDropDown(anchor, getXOffset(anchor), getYOffset(anchor))
        mPopupWindow = popupWindow
        return popupWindow
    }

    abstract fun isOutsideTouchable(): Boolean

    abstract fun getXOffset(anchor: View): Int

    abstract fun getYOffset(anchor: View): Int

    fun setListener(listener: () -> Unit) {
        mCloseListener = listener
    }

    fun setTipText(text: String) {
        val tipTextView = mView.findViewById<TextView>(R.id.pay_tips_text)
        tipTextView.text = buildTipText(text)
    }

    fun setVisible(isShow: Boolean) {
        // Only the content view is hidden; the window itself stays open.
        mView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun dismiss() {
        // The reference is kept, but a later showPopWindow still builds a new window because this
        // one is no longer showing.
        mPopupWindow?.dismiss()
    }

    fun dismissIfShowing() {
        mPopupWindow?.run {
            if (isShowing) {
                dismiss()
                // Clearing the reference makes the next showPopWindow create a fresh window.
                mPopupWindow = null
            }
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun buildTipText(text: String): CharSequence
}
