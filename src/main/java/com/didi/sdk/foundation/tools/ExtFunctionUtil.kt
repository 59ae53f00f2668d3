/*
 * Extension helpers resolve ViewModels, inflated views, colors, strings and sizes, all through the
 * app context from AppUtil and one shared LayoutInflater. Both ViewModel helpers get the instance
 * from a ViewModelProvider and then run the caller's configuration block on it. The color and
 * string helpers treat non-positive ids as absent and skip the resource lookup.
 */
package com.didi.sdk.foundation.tools

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ExtFunctionUtil {

    inline fun <reified T> ViewModelStoreOwner.getSelfViewModel(
        configLiveData: T.() -> Unit = {}
    ): T where T : ViewModel {
        // The block runs on every call, even when the provider hands back an existing instance.
        return ViewModelProvider(this).get(T::class.java).apply(configLiveData)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> ViewGroup.inflate(
        @LayoutRes layout: Int,
        attachToParent: Boolean = false
    ): T {
        // Generic erasure means a wrong T surfaces as a ClassCastException where the caller uses
        // the result, not here.
        return layoutInflater.inflate(layout, this, attachToParent) as T
    }

    inline fun <reified T> getViewModel(
        owner: ViewModelStoreOwner,
        configLiveData: T.() -> Unit = {}
    ): T where T : ViewModel =
        ViewModelProvider(owner).get(T::class.java).apply(configLiveData)

    fun Int.getDrawableById(): Drawable {
        return AppUtil.getAppContext().resources.getDrawable(this)
    }

    fun Number.toDimensionPx(): Int {
        // Uses system display metrics and truncates, so 8 at density 2.0 gives 16, and 1.3 at
        // density 1.5 gives 1.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    fun Int.inflateView(parent: ViewGroup? = null, attachToParent: Boolean = false) =
        layoutInflater.inflate(this, parent, attachToParent)

    @ColorInt
    fun Int.getColorById(): Int {
        // Ids of zero or below return transparent rather than being passed to the resource lookup.
        if (this <= 0) {
            return Color.TRANSPARENT
        }
        return AppUtil.getAppContext().resources.getColor(this)
    }

    /** Parses a color string, falling back to [default] when it is null or cannot be parsed. */
    @ColorInt
    fun String?.parseColorOrDefault(@ColorInt default: Int = Color.TRANSPARENT): Int {
        if (this == null) {
            return default
        }
        return runCatching {
            Color.parseColor(this)
        }.getOrDefault(default)
    }

    fun Int.getStringById(): String {
        if (this <= 0) {
            return ""
        }
        return AppUtil.getAppContext().getString(this)
    }

    fun Int.getFormattedString(vararg params: Any?): String {
        if (this <= 0) {
            return ""
        }
        return AppUtil.getAppContext().resources.getString(this, *params)
    }

    fun Int.getDimensionPx(): Int {
        return AppUtil.getAppContext().resources.getDimensionPixelSize(this)
    }

    companion object {
        @JvmStatic
        private val layoutInflater by lazy {
            LayoutInflater.from(AppUtil.getAppContext())
        }
    }
}
