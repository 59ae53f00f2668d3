package com.didi.sdk.tools.widgets

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.didi.sdk.tools.imageloader.ImageLoader

/**
 * An image from the net that may be an animation: a Lottie file (".json" or ".zip" link) plays in a
 * loop, any other link loads as a picture.
 */
open class LottieSupportNetImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    open fun setImageUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            cancelAnimation()
            setImageDrawable(null)
            return
        }
        val path = url.substringBefore('?').lowercase()
        if (path.endsWith(".json") || path.endsWith(".zip")) {
            setAnimationFromUrl(url)
            repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
            playAnimation()
        } else {
            cancelAnimation()
            ImageLoader.load(this, url)
        }
    }
}
