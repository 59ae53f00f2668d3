/*
 * Lets the image library load through the app's loader: a request is loaded on its own, into an
 * ImageView or into a TargetWrapper, and a built request is resumed, released or cleared.
 */
package provider

import android.widget.ImageView
import elnelin.GlideRequest
import elnelin.GlideRequestBuilder
import target.TargetWrapper

/** The image library's loader, which the app provides (app.config.GlideProviderImpl, on Glide). */
interface ImageProvider {
    fun <T : Any> loadRequest(builder: GlideRequest<T>)
    fun <T : Any> loadInto(builder: GlideRequest<T>, imageView: ImageView)
    fun <T : Any> loadIntoTarget(builder: GlideRequest<T>, targetWrapper: TargetWrapper<T>)
    fun resumeRequest(builder: GlideRequestBuilder)
    fun releaseTarget(builder: GlideRequestBuilder)
    fun clear(builder: GlideRequestBuilder)
}
