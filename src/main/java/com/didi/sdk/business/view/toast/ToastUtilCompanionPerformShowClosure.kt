/*
 * Builds and shows one toast each time it is invoked. It drops null or empty messages, picks a
 * view factory and fills the holder's styled text and optional icon. It then wraps the content
 * view in a CustomToast, centered horizontally with the given duration.
 */
package com.didi.sdk.business.view.toast

import android.view.Gravity
import android.view.View
import com.didi.sdk.business.api.ToastApi
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.TextUtil

/**
 * Toast 展示动作
 */
internal class ToastUtilCompanionPerformShowClosure(
    private val msg: String?,
    private val factory: ToastApi.ToastFactory?,
    private val iconResId: Int?,
    private val duration: Int,
) : () -> Unit {

    override fun invoke() {
        if (msg == null || TextUtil.isEmpty(msg)) {
            return
        }

        // Uses the passed factory first, then ToastUtil's registered one, and creates a default
        // factory only when both are null.
        val viewFactory = factory ?: ToastUtil.getFactory() ?: ToastUtil.createDefaultFactory()
        val holder = viewFactory.create(ToastUtil.getAppContext2())

        val tv = holder.textView()
        tv.text = TextUtil.applyColorStyle(msg, "#FF3636")
        tv.contentDescription = msg

        val iv = holder.iconView()
        if (iv != null) {
            // Only a positive resource id shows an icon, so null or 0 hides the icon view.
            if (iconResId != null && iconResId > 0) {
                ImageLoader.loadImage(ToastUtil.getAppContext2(), iv, iconResId)
                iv.visibility = View.VISIBLE
            } else {
                iv.visibility = View.GONE
            }
        }

        val toast = CustomToast(ToastUtil.getAppContext2()).apply {
            this.duration = this@ToastUtilCompanionPerformShowClosure.duration
            view = holder.contentView
            setGravity(Gravity.CENTER_HORIZONTAL, 0, 0)
        }
        toast.show()
    }
}
