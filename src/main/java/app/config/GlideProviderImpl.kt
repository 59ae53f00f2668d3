/*
 * Turns a GlideRequest into Glide calls. Each of the three load methods calls loadInternal. It
 * picks a RequestManager from the first host that is set, in the order context, activity,
 * fragmentActivity, xFragment, fragment, view. It then builds a request for the chosen resource
 * type. loadWithOptions adds placeholder, error, size, disk cache, memory skip, scale type and
 * transforms, then sends the request into an ImageView, a wrapped target or a preload.
 * resumeRequest and releaseTarget use the same host order on a GlideRequestBuilder, and clear uses
 * only the builder's view.
 */
package app.config

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException
import elnelin.GlideRequest
import elnelin.GlideRequestBuilder
import provider.ImageProvider
import spi.ServiceProvider
import target.SimpleTarget
import target.TargetWrapper
import transform.CenterCropTransform
import transform.RoundedRectTransform

@ServiceProvider(ImageProvider::class)
class GlideProviderImpl : ImageProvider {
    private val TAG = "GlideProviderImpl"
    /**
     * Passes neither a view nor a target, so loadWithOptions starts the request only when
     * builder.preload is true. Otherwise the request is configured but never started.
     */
    override fun <T : Any> loadRequest(builder: GlideRequest<T>) {
        loadInternal(builder, null, null)
    }

    override fun <T : Any> loadInto(builder: GlideRequest<T>, imageView: ImageView) {
        loadInternal(builder, imageView, null)
    }

    override fun <T : Any> loadIntoTarget(
        builder: GlideRequest<T>,
        targetWrapper: TargetWrapper<T>
    ) {
        loadInternal(builder, null, targetWrapper)
    }

    /**
     * The view and the target are mutually exclusive in practice: the public methods pass at most
     * one of them, and loadWithOptions checks the view first.
     */
    private fun <T : Any> loadInternal(
        builder: GlideRequest<T>,
        view: ImageView?,
        targetWrapper: TargetWrapper<T>?
    ) {
        // The first non-null host wins. For example, a request with both context and view set is
        // bound through the context, and the view is ignored here.
        var requestManager: RequestManager? = null
        when {
            builder.context != null -> requestManager = Glide.with(builder.context!!)
            builder.activity != null -> requestManager = Glide.with(builder.activity!!)
            builder.fragmentActivity != null -> requestManager = Glide.with(builder.fragmentActivity!!)
            builder.xFragment != null -> requestManager = Glide.with(builder.xFragment!!)
            builder.fragment != null -> requestManager = Glide.with(builder.fragment!!)
            builder.view != null -> requestManager = Glide.with(builder.view!!)
        }

        // With no host set, this returns before recycle() and before the listener hears anything,
        // so no failure is reported.
        if (requestManager == null) return

        // Type codes are 0 for bitmap, 1 for drawable, 2 for file and 3 for gif. Any other value
        // starts no load but still reaches recycle().
        when (builder.type) {
            2 -> {
                // Each try covers everything loadWithOptions does, including into() and preload().
                // An exception thrown there is therefore reported through loadFailed rather than
                // escaping to the caller.
                try {
                    val requestBuilder: RequestBuilder<T> =
                        requestManager.asFile() as RequestBuilder<T>
                    loadWithOptions(builder, requestBuilder, view, targetWrapper)
                } catch (e: Exception) {
                    Log.e(TAG, "AS_FILE as failed!", e)
                    loadFailed(builder, targetWrapper, e)
                }
            }
            1 -> {
                try {
                    val requestBuilder: RequestBuilder<T> =
                        requestManager.asDrawable() as RequestBuilder<T>
                    loadWithOptions(builder, requestBuilder, view, targetWrapper)
                } catch (e: Exception) {
                    Log.e(TAG, "AS_DRAWABLE as failed!", e)
                    loadFailed(builder, targetWrapper, e)
                }
            }
            3 -> {
                try {
                    val requestBuilder: RequestBuilder<T> =
                        requestManager.asGif() as RequestBuilder<T>
                    loadWithOptions(builder, requestBuilder, view, targetWrapper)
                } catch (e: Exception) {
                    Log.e(TAG, "AS_GIF as failed!", e)
                    loadFailed(builder, targetWrapper, e)
                }
            }
            0 -> {
                try {
                    val requestBuilder: RequestBuilder<T> =
                        requestManager.asBitmap() as RequestBuilder<T>
                    loadWithOptions(builder, requestBuilder, view, targetWrapper)
                } catch (e: Exception) {
                    Log.e(TAG, "AS_BITMAP as failed!", e)
                    loadFailed(builder, targetWrapper, e)
                }
            }
        }
        // Reached after every type branch, including after a caught failure, once every value the
        // load needs has already been read from the request.
        builder.recycle()
    }

    /** A load that could not be built or started still reaches the request's listener and target as a failure. */
    private fun <T : Any> loadFailed(builder: GlideRequest<T>, targetWrapper: TargetWrapper<T>?, e: Exception) {
        builder.listener?.onLoadFailed(GlideWrapperException(e.message, e), builder.url, true)
        targetWrapper?.onLoadFailed(null)
    }

    private fun <T : Any> loadWithOptions(
        builder: GlideRequest<T>,
        requestBuilder: RequestBuilder<T>,
        view: ImageView?,
        targetWrapper: TargetWrapper<T>?
    ) {
        // A value of -1 means unset for both the placeholder and the error resource, so no
        // drawable is added in that case.
        var requestBuilder = requestBuilder
        if (builder.placeholderResId != -1) {
            requestBuilder = requestBuilder.placeholder(builder.placeholderResId)
        }
        if (builder.errorResId != -1) {
            requestBuilder = requestBuilder.error(builder.errorResId)
        }
        // The steps are chained in a fixed order: size, disk cache, memory cache, scale type, and
        // finally the custom transforms, which are applied last.
        val options = requestBuilder.load(builder.url)
            .let { applySize(builder, it) }
            .let { applyDiskCache(builder, it) }
            .skipMemoryCache(builder.skipMemory)
            .let { applyScaleType(builder, it) }
            .let { applyTransforms(builder, it) }
        var applyListener = options
        if (builder.listener != null) {
            // The request's own listener is wrapped in RequestListenerAdapter so that Glide can
            // call it. Without a listener, the options are used unchanged.
            val listener = RequestListenerAdapter(builder.listener!!)
            applyListener = options.listener(listener)
        }
        // Only one destination is used: a view first, then a target, then a preload. With none of
        // these and preload off, nothing is started.
        if (view != null) {
            applyListener.into(view)
        } else if (targetWrapper != null) {
            // A SimpleTarget is wrapped without a size. Any other target goes into
            // CustomTargetWrapper with the width and height it reports.
            if (targetWrapper is SimpleTarget) {
                applyListener.into(SimpleTargetWrapper(targetWrapper))
            } else {
                applyListener.into(
                    CustomTargetWrapper(targetWrapper, targetWrapper.width, targetWrapper.height)
                )
            }
        } else if (builder.preload) {
            if (builder.preloadWidth != -1 && builder.preloadHeight != -1) {
                // Preloads at an explicit size only when both preload dimensions are set.
                applyListener.preload(builder.preloadWidth, builder.preloadHeight)
            } else {
                // Reached when either preload dimension is -1. For example, 200 by -1 lands here
                // and preloads without an explicit size.
                applyListener.preload()
            }
        }
    }

    /**
     * Follows the same host order as loadInternal but returns the application context. The
     * fragment path goes through fragment.activity, so a fragment without an activity yields null,
     * as does a request with no host.
     */
    private fun resolveAppContext(request: GlideRequest<*>): Context? {
        if (request.context != null) {
            return request.context?.applicationContext
        }
        if (request.activity != null) {
            return request.activity?.applicationContext
        }
        if (request.fragmentActivity != null) {
            return request.fragmentActivity?.applicationContext
        }
        if (request.xFragment != null) {
            val context = request.xFragment?.context
            return context?.applicationContext
        }
        if (request.fragment != null) {
            val activity = request.fragment?.activity
            return activity?.applicationContext
        }
        if (request.view != null) {
            val context = request.view?.context
            return context?.applicationContext
        }
        return null
    }

    /**
     * Resumes every request that the chosen host's RequestManager holds, not just one. The lookup
     * order matches loadInternal, with getXFragment() in place of the property.
     */
    override fun resumeRequest(builder: GlideRequestBuilder) {
        when {
            builder.context != null -> Glide.with(builder.context!!).resumeRequests()
            builder.activity != null -> Glide.with(builder.activity!!).resumeRequests()
            builder.fragmentActivity != null -> Glide.with(builder.fragmentActivity!!).resumeRequests()
            builder.getXFragment() != null -> Glide.with(builder.getXFragment()!!).resumeRequests()
            builder.fragment != null -> Glide.with(builder.fragment!!).resumeRequests()
            builder.view != null -> Glide.with(builder.view!!).resumeRequests()
        }
    }

    /**
     * Despite the method name, this pauses all requests of the host's RequestManager found in the
     * same order. No target is cleared here, and resumeRequest undoes the pause.
     */
    override fun releaseTarget(builder: GlideRequestBuilder) {
        when {
            builder.context != null -> Glide.with(builder.context!!).pauseRequests()
            builder.activity != null -> Glide.with(builder.activity!!).pauseRequests()
            builder.fragmentActivity != null -> Glide.with(builder.fragmentActivity!!).pauseRequests()
            builder.getXFragment() != null -> Glide.with(builder.getXFragment()!!).pauseRequests()
            builder.fragment != null -> Glide.with(builder.fragment!!).pauseRequests()
            builder.view != null -> Glide.with(builder.view!!).pauseRequests()
        }
    }

    /** Cancels the load into the builder's view and frees what it holds. */
    override fun clear(builder: GlideRequestBuilder) {
        // Only the view is considered, so a builder that has a context, fragment or activity but
        // no view does nothing.
        builder.view?.let { Glide.with(it).clear(it) }
    }

    private fun <R : Any> applySize(
        request: GlideRequest<R>,
        requestBuilder: RequestBuilder<R>
    ): RequestBuilder<R> {
        var builder = requestBuilder
        // Both override dimensions must be set. For example, 300 by -1 is ignored and Glide picks
        // the size itself.
        if (request.overrideWidth != -1 && request.overrideHeight != -1) {
            builder = builder.override(request.overrideWidth, request.overrideHeight)
        }
        return builder
    }

    private fun <R : Any> applyDiskCache(
        request: GlideRequest<R>,
        requestBuilder: RequestBuilder<R>
    ): RequestBuilder<R> {
        // Codes 1 to 5 map to ALL, NONE, DATA, RESOURCE and AUTOMATIC. Any other value, such as 0
        // or -1, keeps Glide's default strategy.
        return when (request.diskCacheStrategy) {
            1 -> requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
            2 -> requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE)
            3 -> requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA)
            4 -> requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            5 -> requestBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            else -> requestBuilder
        }
    }

    private fun <R : Any> applyScaleType(
        request: GlideRequest<R>,
        requestBuilder: RequestBuilder<R>
    ): RequestBuilder<R> {
        // Codes 1 to 8 are Glide's built-in fits and crops. The optional variants apply only where
        // Glide can transform the resource type, without failing otherwise. Code 9 uses
        // ScaledTransform built from the request's radius and margin, and any other code leaves
        // the request unchanged.
        return when (request.scaleType) {
            1 -> requestBuilder.fitCenter()
            2 -> requestBuilder.centerCrop()
            3 -> requestBuilder.centerInside()
            4 -> requestBuilder.circleCrop()
            5 -> requestBuilder.optionalFitCenter()
            6 -> requestBuilder.optionalCenterCrop()
            7 -> requestBuilder.optionalCenterInside()
            8 -> requestBuilder.optionalCircleCrop()
            9 -> requestBuilder.transform(ScaledTransform(request.radius,request.margin))
            else -> requestBuilder
        }
    }

    private fun <R : Any> applyTransforms(
        request: GlideRequest<R>,
        requestBuilder: RequestBuilder<R>
    ): RequestBuilder<R> {
        val transforms = request.transformations
        // A null or empty list returns the builder as it is, so the scale type chosen earlier
        // stays in effect.
        if (transforms == null || transforms.isEmpty()) return requestBuilder

        // With a single entry, only CenterCropTransform and RoundedRectTransform are mapped. Any
        // other kind leaves the builder unchanged.
        return if (transforms.size == 1) {
            val transform = transforms[0]
            if (transform is CenterCropTransform) {
                requestBuilder.transform(CenterCrop())
            } else if (transform is RoundedRectTransform) {
                requestBuilder.transform(RoundedCorners(transform.radius))
            } else {
                requestBuilder
            }
        } else {
            val transformations =
                arrayOfNulls<BitmapTransformation>(transforms.size)
            // Entries are mapped in list order, and Glide applies them in that order. For example,
            // CenterCrop then RoundedRect(16) crops first and rounds the corners of the cropped
            // bitmap by 16.
            for (i in transforms.indices) {
                val transform = transforms[i]
                if (transform is CenterCropTransform) {
                    transformations[i] = CenterCrop()
                } else if (transform is RoundedRectTransform) {
                    transformations[i] = RoundedCorners(transform.radius)
                }
            }
            // The array is typed to the full size of the list, so any element that is neither
            // CenterCropTransform nor RoundedRectTransform stays null and is dropped before the
            // array reaches Glide.
            requestBuilder.transform(
                *(transformations.filterNotNull().toTypedArray() as Array<out Transformation<Bitmap>>)
            )
        }
    }
}
