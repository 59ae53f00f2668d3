/*
 * Builds a Glide image request and loads it into an ImageView. Each display overload gets a
 * RequestManager from a view, context or fragment through RequestManagers, fills in default
 * options, and passes everything to displayWithManager. That method sets the error and placeholder
 * resources, cache policy, callback, optional cross-fade and shape on one builder, then wraps the
 * load in a closure run through Schedulers.runOnUiThread.
 */
package com.didi.sdk.tools.imageloader.display

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.didi.sdk.tools.imageloader.ImageLoader.CacheMode
import com.didi.sdk.tools.imageloader.ImageLoader.Callback
import com.didi.sdk.tools.imageloader.ImageLoader.Shape
import com.didi.sdk.tools.utils.Schedulers
import support.RequestManagers

internal class Display {
    companion object {
        /**
         * Used when a caller passes a null cacheMode; under the mapping in displayWithManager it
         * means disk caching only.
         */
        private val DEFAULT_CACHE_MODE = CacheMode.DISK
        private const val USE_FADE_ANIM = true

        /**
         * Builder calls run in a fixed order: error and placeholder first, then the cache mode,
         * callback, optional cross-fade, and shape last.
         */
        private inline fun <ResType> displayWithManager(reqManager: RequestManager, view: ImageView, res: ResType, @DrawableRes @RawRes placeHolder: Int, @DrawableRes @RawRes errorHolder: Int, callback: Callback?, cacheMode: CacheMode, useFadeAnim: Boolean, shape: Shape?) {
            val requestBuilder = RequestManagers.buildRequest(reqManager, res)
            requestBuilder.error(errorHolder).placeholder(placeHolder)
            // Memory cache is skipped for NONE and DISK, and the disk strategy is ALL for DISK and
            // ALL. So NONE uses neither cache, DISK uses only disk, ALL uses both, and any other
            // mode uses memory only.
            requestBuilder.skipMemoryCache(cacheMode == CacheMode.NONE || cacheMode == CacheMode.DISK)
                .diskCacheStrategy(if (cacheMode == CacheMode.DISK || cacheMode == CacheMode.ALL) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
            RequestDecorator.applyCallback(requestBuilder, callback)
            if (useFadeAnim) {
                requestBuilder.transition(DrawableTransitionOptions().crossFade())
            }
            RequestDecorator.applyShape(requestBuilder, shape)
            // Loading into the view is handed to the scheduler
            val load = DisplayCompanionDisplayClosure4x1(requestBuilder, view)
            Schedulers.runOnUiThread { load() }
        }

        /**
         * If forView returns null, nothing is built and the callback never fires. A null cacheMode
         * becomes DISK and a null useFadeAnim becomes true.
         */
        internal inline fun <reified ResType : Any> display(view: ImageView, res: ResType, @DrawableRes @RawRes placeHolder: Int = 0, @DrawableRes @RawRes errorHolder: Int = 0, callback: Callback? = null, cacheMode: CacheMode? = null, useFadeAnim: Boolean? = null, shape: Shape? = null) {
            RequestManagers.forView(view)?.let {
                displayWithManager(it, view, res, placeHolder, errorHolder, callback, cacheMode ?: DEFAULT_CACHE_MODE, useFadeAnim ?: true, shape)
            }
        }

        /**
         * Same as the view overload, but the manager comes from the context.
         */
        internal inline fun <reified ResType : Any> display(context: Context, view: ImageView, res: ResType, @DrawableRes @RawRes placeHolder: Int = 0, @DrawableRes @RawRes errorHolder: Int = 0, callback: Callback? = null, cacheMode: CacheMode? = null, useFadeAnim: Boolean? = null, shape: Shape? = null) {
            RequestManagers.forContext(context)?.let {
                displayWithManager(it, view, res, placeHolder, errorHolder, callback, cacheMode ?: DEFAULT_CACHE_MODE, useFadeAnim ?: true, shape)
            }
        }

        /**
         * Same again, with the manager taken from the fragment.
         */
        internal inline fun <reified ResType : Any> display(fragment: Fragment, view: ImageView, res: ResType, @DrawableRes @RawRes placeHolder: Int = 0, @DrawableRes @RawRes errorHolder: Int = 0, callback: Callback? = null, cacheMode: CacheMode? = null, useFadeAnim: Boolean? = null, shape: Shape? = null) {
            RequestManagers.forFragment(fragment)?.let {
                displayWithManager(it, view, res, placeHolder, errorHolder, callback, cacheMode ?: DEFAULT_CACHE_MODE, useFadeAnim ?: true, shape)
            }
        }
    }
}
