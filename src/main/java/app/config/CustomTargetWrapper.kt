/*
 * Adapts a Glide load to a TargetWrapper. Glide drives this CustomTarget through the request
 * lifecycle, and each callback is passed on to the wrapped object after any base-class handling. A
 * null wrapper turns each pass-on into a no-op, so the load still runs but nothing is told.
 */
package app.config

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import target.TargetWrapper

/**
 * Width and height go unchanged to CustomTarget and set the size Glide loads the resource at.
 */
class CustomTargetWrapper<T : Any> @JvmOverloads constructor(
        private val mTargetWrapper: TargetWrapper<T>?, width: Int, height: Int) : CustomTarget<T>(width, height) {

    override fun onLoadCleared(placeholder: Drawable?) {
        mTargetWrapper?.onLoadCleared(placeholder)
    }

    /**
     * The transition is dropped, so only the decoded resource reaches the wrapper.
     */
    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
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
