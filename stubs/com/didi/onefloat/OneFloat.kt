/*
 * Stands in for the OneFloat floating-window SDK (com.didi.onefloat, not in the tree; its fusion helpers
 * are), a plain stand-in: a float is built from the builder its decorator fills, its layout is inflated
 * with the page's context and handed to the layout callback, and the float is kept under its tag until
 * it is dismissed. Nothing is drawn over other pages.
 */
package com.didi.onefloat

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import callback.LayoutCallback

object OneFloat {

    private val floats = HashMap<String, FloatHandle>()

    @JvmStatic
    fun findFloat(tag: String): FloatHandle? = synchronized(floats) { floats[tag] }

    /** The float's view callbacks, as its decorator sets them. */
    class FloatCallback {
        private var viewChanged: ((View) -> Unit)? = null

        fun onViewChanged(block: (View) -> Unit) {
            viewChanged = block
        }
    }

    class Builder(private val activity: Activity, private val tag: String) {
        private val extras = HashMap<String, Any?>()
        private var layoutId = 0
        private var layoutCallback: LayoutCallback? = null
        private var gravity = 0
        private var offsetX = 0
        private var offsetY = 0
        private var margin = 0
        private var activityClass: Class<*>? = null
        private val callback = FloatCallback()

        fun extras(pairs: List<Pair<String, Any?>>): Builder = apply { pairs.forEach { extras[it.first] = it.second } }

        fun layout(layoutId: Int, callback: LayoutCallback): Builder = apply {
            this.layoutId = layoutId
            this.layoutCallback = callback
        }

        fun position(gravity: Int, x: Int, y: Int): Builder = apply {
            this.gravity = gravity
            offsetX = x
            offsetY = y
        }

        fun margin(margin: Int): Builder = apply { this.margin = margin }

        fun activity(activityClass: Class<*>): Builder = apply { this.activityClass = activityClass }

        fun setFloatCallback(block: FloatCallback.() -> Unit): Builder = apply { callback.block() }

        /** Builds the float: inflates its layout, lets the callback bind it and keeps it under its tag. */
        fun show(): FloatHandle {
            check(layoutId != 0) { ERROR_NO_LAYOUT }
            val view = LayoutInflater.from(activity).inflate(layoutId, FrameLayout(activity), false)
            layoutCallback?.invoke(view)
            val float = FloatHandle(tag, view, HashMap(extras))
            synchronized(floats) {
                check(!floats.containsKey(tag)) { ERROR_TAG_DUPLICATED }
                floats[tag] = float
            }
            return float
        }
    }

    /** A float that is showing. */
    class FloatHandle internal constructor(
        private val tag: String,
        private val view: View,
        private val extras: Map<String, Any?>
    ) {
        private val main = Handler(Looper.getMainLooper())

        fun getFloatView(): View? = view

        fun extras(): Map<String, Any?> = extras

        fun dismiss() {
            synchronized(floats) {
                if (floats[tag] === this) {
                    floats.remove(tag)
                }
            }
        }

        fun dismissDelayed(delayMillis: Long) {
            main.postDelayed({ dismiss() }, delayMillis)
        }
    }
}
