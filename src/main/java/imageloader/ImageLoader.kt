/*
 * Declares a service interface for image loading that starts requests, loads them into an
 * ImageView, binds targets to them, and cancels or releases them by builder.
 */
package imageloader

import android.widget.ImageView
import serviceannotation.ServiceInterface
import elnelin.GlideRequest
import elnelin.GlideRequestBuilder
import target.TargetWrapper

@ServiceInterface
interface ImageLoader {
    fun <R> loadRequest(builder: GlideRequest<R>)
    fun <R> loadInto(requestBuilder: GlideRequest<R>, imageView: ImageView)
    fun cancelRequest(builder: GlideRequestBuilder)
    fun <R> setTarget(builder: GlideRequest<R>, targetWrapper: TargetWrapper<R>)
    fun releaseTarget(builder: GlideRequestBuilder)
}
