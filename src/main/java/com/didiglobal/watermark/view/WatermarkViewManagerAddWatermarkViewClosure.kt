/*
 * Receives a rendered watermark bitmap and attaches a WatermarkView to the decor view of the
 * activity it was created for. It first checks that this activity is still the top one and still
 * alive. If no view exists, or the existing one has no parent, it creates and renders a new one.
 * It then attaches the view in one of two ways: at once at full size, or, when the protocol gives
 * a non-negative minHeightDiff, in a posted task that first checks the decor height against the
 * content height. The early returns and both attach branches clear the manager's processing flag.
 */
package com.didiglobal.watermark.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.watermark.lifecycle.TopActivityLifecycleManager
import com.didiglobal.watermark.utils.DeviceWrapper
import com.didiglobal.watermark.utils.Logger
import com.didiglobal.watermark.utils.getMinDecorHeightDiff
import kotlin.math.abs
import protocolholder.WatermarkProtocolManager

internal class WatermarkViewManagerAddWatermarkViewClosure(
    private val activity: Activity,
    private val layoutDirection: Int
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        val curActivity = TopActivityLifecycleManager.getTopActivity()
        // The bitmap can arrive after the user has left this activity, so a stale, finishing or
        // destroyed activity drops it.
        if (activity != curActivity || activity.isFinishing || activity.isDestroyed) {
            WatermarkViewManager.setProcessing(false)
            return
        }
        val decorView = activity.window.decorView as? ViewGroup
        if (decorView == null) {
            WatermarkViewManager.setProcessing(false)
            return
        }
        // When the view already has a parent, creation and rendering are skipped and control goes
        // straight to the attach step.
        if (WatermarkViewManager.getWatermarkView() == null || WatermarkViewManager.getWatermarkView()?.parent == null) {
            val context: Context = if (WatermarkProtocolManager.getProtocol()?.isEnabled == true) {
                activity.applicationContext
            } else {
                activity
            }
            WatermarkViewManager.setWatermarkView(
                try {
                    WatermarkView(context).apply {
                        fitsSystemWindows = false
                        alpha = WatermarkViewManager.alpha
                    }
                } catch (e: Exception) {
                    // After a creation failure the view is stored as null, so the render call
                    // below yields null, which is not true, and the method returns.
                    Logger.log("WatermarkViewManager", "createWatermarkView failed: ${e.message}")
                    val parameters = mutableMapOf<String, String>()
                    parameters["fail_type"] = "6"
                    parameters["errmsg"] = "createWatermarkView failed: errmsg: ${e.message}"
                    Omega.trackEvent("tech_watermark_load_data_fail_en", parameters)
                    null
                }
            )
            // Only an exact true from render continues; false, or null from a missing view, aborts
            // with the processing flag cleared.
            if (WatermarkViewManager.getWatermarkView()?.render(
                    WatermarkDrawParams(
                        text = WatermarkViewManager.getLastResponse()?.data?.text,
                        bitmap = bitmap,
                        drawingOrder = layoutDirection,
                        extraHeight = WatermarkViewManager.getConfig()?.extraHeight,
                        disableHeightCheck = WatermarkViewManager.getConfig()?.isHeightCheck ?: false
                    )
                ) { rotateBitmap ->
                    WatermarkViewManager.addWatermark(rotateBitmap, true)
                } != true
            ) {
                Logger.log("WatermarkViewManager", "addWatermarkView failed")
                WatermarkViewManager.setProcessing(false)
                return
            }
        }

        // The -1 default sends the code to the immediate branch.
        val decorViewMinHeightDiff =
            WatermarkProtocolManager.getProtocol()?.minHeightDiff ?: -1
        if (decorViewMinHeightDiff >= 0) {
            // Attach only after layout, once the decor view height matches the activity content height
            decorView.post {
                runCatching {
                    val decorViewHeight = decorView.height
                    // For example, if the content height is 2000, the decor height is 1900 and
                    // getMinDecorHeightDiff returns 50, then 100 > 50, so the attach fails and
                    // fail_type 5 is reported; a decor height of 0 also fails.
                    if (decorViewHeight <= 0
                        || abs(DeviceWrapper.getContentHeight(activity) - decorViewHeight) > getMinDecorHeightDiff(
                            decorViewMinHeightDiff, activity
                        )
                    ) {
                        val parameters = mutableMapOf<String, String>()
                        parameters["fail_type"] = "5"
                        parameters["errmsg"] =
                            "activity height verify failed: decorViewHeight: $decorViewHeight decorViewMinHeightDiff: $decorViewMinHeightDiff curActivity: ${curActivity?.javaClass?.simpleName}"
                        Omega.trackEvent("tech_watermark_load_data_fail_en", parameters)
                        Logger.log(
                            "WatermarkViewManager",
                            "addWatermarkView failed: decorViewHeight: $decorViewHeight decorViewMinHeightDiff: $decorViewMinHeightDiff"
                        )
                        WatermarkViewManager.setProcessing(false)
                        return@post
                    }
                    if (WatermarkViewManager.shouldAddWatermark(decorView, activity)) {
                        // The view's height is pinned to the measured decor height, not
                        // MATCH_PARENT.
                        decorView.addView(
                            WatermarkViewManager.getWatermarkView(),
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, decorViewHeight)
                        )
                    }
                    // The watermark is marked as added even when shouldAddWatermark returned false
                    // and no view was attached.
                    WatermarkViewManager.setWatermarkAdded(true)
                }.onFailure { e -> Logger.log("WatermarkViewManager", "addWatermarkView failed: ${e.message}") }
            }
            // This runs right after the task is posted, so the processing flag clears before the
            // height check and the attach have run.
            WatermarkViewManager.setProcessing(false)
        } else {
            // This branch does no height check and attaches at MATCH_PARENT in both directions;
            // exceptions are only logged.
            runCatching {
                if (WatermarkViewManager.shouldAddWatermark(decorView, activity)) {
                    decorView.addView(
                        WatermarkViewManager.getWatermarkView(),
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                }
                WatermarkViewManager.setWatermarkAdded(true)
            }.onFailure { e -> Logger.log("WatermarkViewManager", "addWatermarkView failed: ${e.message}") }
            WatermarkViewManager.setProcessing(false)
        }
    }

}
