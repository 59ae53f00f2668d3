package com.didi.sdk.tools.imageloader.display

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

/**
 * Loads the request into the given view when invoked.
 */
class DisplayCompanionDisplayClosure4x1(private val requestBuilder: RequestBuilder<Drawable>, private val view: ImageView)
    : () -> Unit {
    /**
     * Glide starts the load only on this call, so building the closure alone never fetches or
     * displays anything.
     */
    override fun invoke() {
        requestBuilder.into(view)
    }
}
