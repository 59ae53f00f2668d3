package com.didi.onehybrid.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi
import hybrid.HybridView

/**
 * The white screen check of a hybrid page: the web view's drawing is sampled on the main thread, and a page
 * that has drawn one colour only is reported as a white screen (analytics, [EVENT]) with the scene of the check,
 * the page's link, its load time and what the engine served and left to the network.
 */
class WhiteCheckUtil {

    enum class CheckScene {
        DOM_CONTENT_LOADED,
        ON_PROGRESS_CHANGED
    }

    fun performCheck(view: HybridView, scene: CheckScene, url: String?, fusionRuntimeInfo: FusionRuntimeInfo) {
        val target = view.getView()
        target.post {
            if (isWhite(target)) {
                val params = HashMap<String, Any?>()
                params["scene"] = scene.name
                params["url"] = url
                params["load_time"] = fusionRuntimeInfo.getPageLoadTime()
                params["hit_count"] = fusionRuntimeInfo.getHitCount().get()
                params["miss_count"] = fusionRuntimeInfo.getMisses().size
                HybridSpiDepsApi.trackEvent(EVENT, params)
            }
        }
    }

    /** A view with no size shows no page: white as well. */
    private fun isWhite(view: View): Boolean {
        val width = view.width / SAMPLE
        val height = view.height / SAMPLE
        if (width <= 0 || height <= 0) {
            return true
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap)
            canvas.scale(1f / SAMPLE, 1f / SAMPLE)
            canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
            view.draw(canvas)
            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            return pixels.all { it == pixels[0] }
        } finally {
            bitmap.recycle()
        }
    }

    companion object {
        const val EVENT = "tech_fusion_white_screen"
        private const val SAMPLE = 4
    }
}
