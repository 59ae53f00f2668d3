package com.didiglobal.watermark.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.ViewGroup
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.watermark.model.WatermarkResponse
import displayconfig.WatermarkConfig
import protocolholder.WatermarkProtocolManager
import watermarkcore.WatermarkManager

/**
 * The watermark's state on the main thread: the server's last watermark, its image, the one view that
 * is moved onto each page that comes to the top, and whether one is being attached.
 */
internal object WatermarkViewManager {
    private const val TAG = "WatermarkViewManager"
    private const val EVENT_LOAD_FAIL = "tech_watermark_load_data_fail_en"

    /** The remote switch's state: the watermark is shown (and screenshots reported) only when on. */
    val isEnabled: Boolean
        get() = WatermarkProtocolManager.getProtocol()?.isEnabled == true

    /** The view's opacity. */
    var alpha = 0.08f

    private var lastResponse: WatermarkResponse? = null
    private var config: WatermarkConfig? = null
    private var watermarkView: WatermarkView? = null
    private var image: Bitmap? = null
    private var requesting = false
    private var processing = false

    /** The tile that the view repeats over the page, once rendered. */
    var watermarkBitmap: Bitmap? = null
        private set

    /** Whether the watermark was attached to a page since it was (re)built. */
    var isWatermarkAdded = false
        private set

    fun getLastResponse(): WatermarkResponse? = lastResponse
    fun setLastResponse(response: WatermarkResponse?) {
        lastResponse = response
    }

    fun getConfig(): WatermarkConfig? = config
    fun setConfig(config: WatermarkConfig?) {
        this.config = config
    }

    fun getWatermarkView(): WatermarkView? = watermarkView
    fun setWatermarkView(view: WatermarkView?) {
        watermarkView = view
        isWatermarkAdded = false
    }

    fun setProcessing(processing: Boolean) {
        this.processing = processing
    }

    fun setWatermarkAdded(added: Boolean) {
        isWatermarkAdded = added
    }

    /** Keeps the rendered tile (rotated: turned already) of the current view. */
    fun addWatermark(bitmap: Bitmap, rotated: Boolean) {
        if (rotated) {
            watermarkBitmap = bitmap
        }
    }

    /**
     * Whether the view is to be added to this page's decor view: not when it is there already or the
     * page is closing; a view still on another page is taken off it first.
     */
    fun shouldAddWatermark(decorView: ViewGroup, activity: Activity): Boolean {
        val view = watermarkView ?: return false
        if (activity.isFinishing || view.parent === decorView) {
            return false
        }
        (view.parent as? ViewGroup)?.removeView(view)
        return true
    }

    /** Decodes the last watermark's image (scaled by the config's ratio), then runs [onLoaded]. */
    fun loadWatermarkImage(onLoaded: () -> Unit) {
        val encoded = lastResponse?.data?.image
        val decoded = try {
            encoded?.let { Base64.decode(it, Base64.DEFAULT) }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        } catch (e: IllegalArgumentException) {
            null
        }
        if (decoded == null) {
            Omega.trackEvent(EVENT_LOAD_FAIL, mapOf("fail_type" to "4", "errmsg" to "watermark image not decoded"))
            return
        }
        val ratio = config?.ratio ?: 1f
        image = if (ratio > 0f && ratio != 1f) {
            Bitmap.createScaledBitmap(decoded, maxOf(1, (decoded.width * ratio).toInt()),
                maxOf(1, (decoded.height * ratio).toInt()), true)
        } else {
            decoded
        }
        // a new image is drawn into a new view
        watermarkView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        setWatermarkView(null)
        onLoaded()
    }

    /**
     * Shows the watermark on the page: asks the server for it first when there is none; with [force]
     * it is attached again even where the view is already.
     */
    fun showWatermark(activity: Activity, force: Boolean) {
        if (!isEnabled) {
            return
        }
        val bitmap = image
        if (bitmap == null) {
            requestWatermark()
            return
        }
        if (processing || (!force && watermarkView?.parent === activity.window.decorView)) {
            return
        }
        processing = true
        WatermarkViewManagerAddWatermarkViewClosure(activity, config?.layoutDirection ?: 0).invoke(bitmap)
    }

    private fun requestWatermark() {
        val protocol = WatermarkProtocolManager.getProtocol() ?: return
        if (requesting) {
            return
        }
        requesting = true
        val closure = WatermarkViewManagerGetWatermarkImageClosure(protocol)
        WatermarkManager.requestWatermark { isSuccess, response ->
            requesting = false
            closure(isSuccess, response)
        }
    }

    /** Takes the watermark off its page and forgets it. */
    fun reset() {
        watermarkView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        watermarkView = null
        watermarkBitmap = null
        image = null
        lastResponse = null
        config = null
        requesting = false
        processing = false
        isWatermarkAdded = false
    }
}
