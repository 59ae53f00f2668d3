/*
 * Lets an image library listener be passed to Glide as a Glide listener. Each callback is
 * forwarded, and the wrapped listener's Boolean is returned; it tells Glide whether the event was
 * handled.
 */
package app.config

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException
import elnelin.RequestListener2

/** Hands Glide's outcome of a request to the image library's listener of that request. */
class RequestListenerAdapter<T : Any>(private val listener: RequestListener2<T>) : RequestListener<T> {

    /**
     * Glide's exception may be null, and it is wrapped in a GlideWrapperException with its message
     * as cause. The target is not passed on.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean =
        listener.onLoadFailed(GlideWrapperException(e?.message, e), model, isFirstResource)

    /**
     * The target and the dataSource are not passed on.
     */
    override fun onResourceReady(resource: T, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean =
        listener.onResourceReady(resource, model, isFirstResource)
}
