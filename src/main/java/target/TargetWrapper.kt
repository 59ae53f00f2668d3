package target

import android.graphics.drawable.Drawable

/** What an image request delivers to, instead of a view: the loaded resource and the load's steps, at the given size. */
abstract class TargetWrapper<T> @JvmOverloads constructor(val width: Int = SIZE_ORIGINAL, val height: Int = SIZE_ORIGINAL) {

    abstract fun onResourceReady(resource: T)

    open fun onLoadStarted(placeholder: Drawable?) {}

    open fun onLoadFailed(errorDrawable: Drawable?) {}

    open fun onLoadCleared(placeholder: Drawable?) {}

    open fun onStart() {}

    open fun onStop() {}

    open fun onDestroy() {}

    companion object {
        /** The resource's own size. */
        const val SIZE_ORIGINAL = Int.MIN_VALUE
    }
}
