/*
 * Handles the result of a watermark image request. On success it stores the response and a config
 * built from the protocol's ratio and layout direction, then loads the image and shows the
 * watermark on the top activity; failures do nothing.
 */
package com.didiglobal.watermark.view

import com.didiglobal.watermark.lifecycle.TopActivityLifecycleManager
import com.didiglobal.watermark.model.WatermarkResponse
import displayconfig.WatermarkConfig
import protocol.WatermarkProtocol

internal class WatermarkViewManagerGetWatermarkImageClosure(
    private val protocol: WatermarkProtocol
) : (Boolean, WatermarkResponse?) -> Unit {

    override fun invoke(isSuccess: Boolean, result: WatermarkResponse?) {
        if (isSuccess) {
            WatermarkViewManager.setLastResponse(result)
            WatermarkViewManager.setConfig(
                WatermarkConfig(
                    ratio = protocol.getRatio(),
                    layoutDirection = protocol.getLayoutDirection()
                )
            )
            // showWatermark runs only after loading completes, and is skipped when there is no top
            // activity.
            WatermarkViewManager.loadWatermarkImage {
                TopActivityLifecycleManager.getTopActivity()?.let {
                    WatermarkViewManager.showWatermark(it, true)
                }
            }
        }
    }

}
