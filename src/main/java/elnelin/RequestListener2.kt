/*
 * Callback for a load's outcome: failure with an optional exception, or the ready resource; each
 * returns a Boolean.
 */
package elnelin

import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException

interface RequestListener2<R> {
    fun onLoadFailed(
        e: GlideWrapperException?,
        model: Any?,
        isFirstResource: Boolean
    ): Boolean

    fun onResourceReady(
        resource: R?,
        model: Any?,
        isFirstResource: Boolean
    ): Boolean
}
