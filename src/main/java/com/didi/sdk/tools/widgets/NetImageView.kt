package com.didi.sdk.tools.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.tools.imageloader.ImageLoader

/**
 * An image view that shows a picture from the network (through [ImageLoader]) or from the app's
 * drawables. The "fit" forms let the view take the picture's proportions.
 */
open class NetImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    open fun setImageUrl(url: String?) {
        ImageLoader.load(this, url)
    }

    open fun setImageUrlWithDefault(url: String?, @DrawableRes defaultRes: Int) {
        ImageLoader.load(this, url, defaultRes)
    }

    @JvmOverloads
    open fun loadImage(url: String?, @DrawableRes placeholder: Int = 0) {
        ImageLoader.load(this, url, placeholder)
    }

    open fun loadUrl(url: String?) {
        ImageLoader.load(this, url)
    }

    /** Loads url; width, height and circle are hints that the view's own size and shape decide here. */
    @JvmOverloads
    open fun load(url: String?, width: Int = 0, height: Int = 0, circle: Boolean = false, listener: ImageLoader.LoadListener? = null) {
        ImageLoader.load(this, url, 0, listener)
    }

    @JvmOverloads
    open fun loadImageUrl(url: String?, listener: ImageLoader.LoadListener? = null) {
        ImageLoader.load(this, url, 0, listener)
    }

    @JvmOverloads
    open fun loadUrlImage(url: String?, callback: ImageLoader.Callback? = null) {
        ImageLoader.load(this, url, callback)
    }

    open fun setFitImageUrl(url: String?) {
        adjustViewBounds = true
        ImageLoader.load(this, url)
    }

    open fun setAutoFitImageUrl(url: String?) {
        setFitImageUrl(url)
    }

    open fun setLocalImage(@DrawableRes resId: Int) {
        setImageResource(resId)
    }

    open fun loadResImage(@DrawableRes resId: Int) {
        setImageResource(resId)
    }
}
