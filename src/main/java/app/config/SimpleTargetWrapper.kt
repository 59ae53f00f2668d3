/*
 * Passes the lifecycle callbacks of a Glide SimpleTarget on to a TargetWrapper, calling the base
 * implementation first where the method has one. SimpleTarget is built here without a size, so
 * Glide loads at the source's original dimensions.
 */
package app.config

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import target.TargetWrapper

class SimpleTargetWrapper<Z : Any> @JvmOverloads constructor(
        private val mTargetWrapper: TargetWrapper<Z>?)
    : SimpleTarget<Z>() {

    /**
     * With a null wrapper, this and every other callback does nothing beyond the base class.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        super.onLoadCleared(placeholder)
        mTargetWrapper?.onLoadCleared(placeholder)
    }

    /**
     * Only the resource is passed on, and the transition Glide supplies for it is ignored.
     */
    override fun onResourceReady(resource: Z, transition: Transition<in Z>?) {
        mTargetWrapper?.onResourceReady(resource)
    }

    override fun onDestroy() {
        super.onDestroy()
        mTargetWrapper?.onDestroy()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        mTargetWrapper?.onLoadFailed(errorDrawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        mTargetWrapper?.onLoadStarted(placeholder)
    }

    override fun onStart() {
        super.onStart()
        mTargetWrapper?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mTargetWrapper?.onStop()
    }

}
