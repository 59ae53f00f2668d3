package com.didi.sdk.tools.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.didi.sdk.tools.imageloader.display.Display

/**
 * The app's image loading, over Glide: a url or a drawable resource into an ImageView (with a
 * placeholder, and a listener told how it went), or a url into a Bitmap of a given size.
 */
object ImageLoader {

    /** Told how a load into a view went; returning true means the caller handled it. */
    interface Callback {
        fun onLoadFailed(): Boolean

        fun onResourceReady(resource: Drawable?): Boolean
    }

    /** Told how a load into a view went; returning true means the caller handled it. */
    interface LoadListener {
        fun onLoadSuccess(drawable: Drawable?): Boolean

        fun onLoadFailed(): Boolean = false
    }

    /** Where loaded images are kept. */
    enum class CacheMode { NONE, MEMORY, DISK, ALL }

    /** The outline an image is cut to. */
    enum class Shape { NONE, CIRCLE }

    private fun <T> RequestBuilder<T>.listen(
        success: (T?) -> Boolean,
        failure: () -> Boolean,
    ): RequestBuilder<T> = listener(object : RequestListener<T> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean =
            failure()

        override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean =
            success(resource)
    })

    /** Loads url into view; placeholder shows while it loads and when it fails (0: none). */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int = 0, listener: LoadListener? = null) {
        var request = Glide.with(view).load(url)
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder)
        }
        if (listener != null) {
            request = request.listen({ listener.onLoadSuccess(it) }, { listener.onLoadFailed() })
        }
        request.into(view)
    }

    /** Loads url into view and tells callback how it went. */
    @JvmStatic
    fun load(view: ImageView, url: String?, callback: Callback?) {
        Display.display(view, url.orEmpty(), callback = callback)
    }

    /** Shows a drawable resource in view. */
    @JvmStatic
    fun loadImage(context: Context, view: ImageView, @DrawableRes resId: Int) {
        Display.display(context, view, resId)
    }

    /**
     * Downloads url as a Bitmap of width x height; blocks, so call it off the main thread. Null when
     * it can't be loaded.
     */
    @JvmStatic
    fun loadBitmap(context: Context, url: String?, width: Int, height: Int): Bitmap? = try {
        Glide.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
            .submit(width, height).get()
    } catch (e: Exception) {
        null
    }

    /**
     * A local image file as a Bitmap, scaled down by powers of two to about the given size; null
     * when the file is missing or can't be decoded.
     */
    @JvmStatic
    fun loadBitmap(context: Context, file: java.io.File?, width: Int, height: Int): Bitmap? {
        if (file == null || !file.isFile) return null
        val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
        android.graphics.BitmapFactory.decodeFile(file.absolutePath, bounds)
        var sample = 1
        while (width > 0 && height > 0 && bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2
        }
        val opts = android.graphics.BitmapFactory.Options().apply { inSampleSize = sample }
        return android.graphics.BitmapFactory.decodeFile(file.absolutePath, opts)
    }
}
