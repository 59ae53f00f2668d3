package com.didi.sdk.tools.imageloader.display

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.didi.sdk.tools.imageloader.ImageLoader.Callback
import com.didi.sdk.tools.imageloader.ImageLoader.Shape

/** The options Display puts on a request: the caller's callback and the shape the image is cut to. */
internal object RequestDecorator {

    /** The callback hears how the load went; its answer tells Glide whether it handled the result. */
    fun applyCallback(builder: RequestBuilder<Drawable>, callback: Callback?) {
        if (callback == null) return
        builder.addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean =
                callback.onLoadFailed()

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean =
                callback.onResourceReady(resource)
        })
    }

    fun applyShape(builder: RequestBuilder<Drawable>, shape: Shape?) {
        if (shape == Shape.CIRCLE) {
            builder.circleCrop()
        }
    }
}
