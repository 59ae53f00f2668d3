package elnelin

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * One image request of the image library: its host (whose lifecycle the load follows), what is
 * loaded (url) and as which type (0 bitmap, 1 drawable, 2 file, 3 GIF), and its options; the
 * provider (provider.ImageProvider) loads it and then recycles it. A value of -1 is unset.
 */
open class GlideRequest<T>(
    var context: Context?,
    var activity: Activity?,
    var fragmentActivity: FragmentActivity?,
    var xFragment: Fragment?,
    var fragment: android.app.Fragment?,
    var view: View?
) {
    var type = TYPE_DRAWABLE
    var url: String? = null
    var placeholderResId = -1
    var errorResId = -1
    var overrideWidth = -1
    var overrideHeight = -1
    var preloadWidth = -1
    var preloadHeight = -1
    var preload = false
    var diskCacheStrategy = 0
    var skipMemory = false
    var scaleType = 0
    var radius = 0
    var margin = 0
    var transformations: List<Any>? = null
    var listener: RequestListener2<T>? = null

    fun load(url: String?): GlideRequest<T> {
        this.url = url
        return this
    }

    fun asBitmap(): GlideRequest<T> = withType(TYPE_BITMAP)

    fun asDrawable(): GlideRequest<T> = withType(TYPE_DRAWABLE)

    fun asDrawableAlt(): GlideRequest<T> = withType(TYPE_DRAWABLE)

    fun asFile(): GlideRequest<T> = withType(TYPE_FILE)

    private fun withType(type: Int): GlideRequest<T> {
        this.type = type
        return this
    }

    /** Drops the hosts and the listener once the load is started, so the request keeps nothing alive. */
    fun recycle() {
        context = null
        activity = null
        fragmentActivity = null
        xFragment = null
        fragment = null
        view = null
        listener = null
    }

    companion object {
        const val TYPE_BITMAP = 0
        const val TYPE_DRAWABLE = 1
        const val TYPE_FILE = 2
    }
}

/** The request that a builder's as...() calls type. */
typealias RequestBuilder<T> = GlideRequest<T>

/** The typed request that ZenvoRo hands to the provider. */
typealias TypedRequestBuilder<T> = GlideRequest<T>
