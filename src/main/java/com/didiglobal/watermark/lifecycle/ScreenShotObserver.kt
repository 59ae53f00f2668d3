/*
 * Watches content changes on the main-thread handler and, while WatermarkViewManager is enabled,
 * records an Omega event for each new URI path. The event carries the last response's shortCode,
 * the time in seconds and the top activity's page id, defaulting the code and id to empty strings.
 */
package com.didiglobal.watermark.lifecycle

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.didichuxing.omega.sdk.Omega
import com.didichuxing.omega.sdk.common.record.Event
import com.didiglobal.watermark.utils.Logger
import com.didiglobal.watermark.view.WatermarkViewManager
import config.TrackConfigManager

internal class ScreenShotObserver : ContentObserver(Handler(Looper.getMainLooper())) {
    companion object {
        private const val TAG = "ScreenShotObserver"

        private const val EVENT_SCREEN_SHOT = "tech_watermark_takescreen_en"

        /**
         * Lives in the companion, so it is shared by all instances and a repeated notification for
         * the same path is tracked once.
         */
        private var latestUrlPath: String? = null
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        Logger.debug(TAG, "onChanged: uri: $uri")
        uri ?: return
        val path = uri.path ?: return
        if (WatermarkViewManager.isEnabled && path != latestUrlPath) {
            latestUrlPath = path

            val shortCode = WatermarkViewManager.getLastResponse()?.data?.shortCode ?: ""
            // Whole seconds, e.g. 12345 ms becomes 12.
            val operationTime = System.currentTimeMillis() / 1000
            val activity: Activity? = TopActivityLifecycleManager.getTopActivity()
            val pageId: String? = if (activity != null) {
                TrackConfigManager.trackConfig?.getPageId(activity)
            } else {
                null
            }

            // 打点核心代码
            val event: Event = Omega.newEvent(EVENT_SCREEN_SHOT).apply {
                putAttr("short_code", shortCode)
                putAttr("operation_time", operationTime)
                putAttr("page_id", pageId ?: "")
            }
            // 调用 Omega 打点
            TrackConfigManager.trackConfig?.samplingRate?.takeIf { it > 0 && it < 1 }?.let { sampleRate ->
                Logger.debug(TAG, "trackEventSampled: sampling: $sampleRate event: $event")
                // 基于传入的采样率判断是否上报
                Omega.trackEventSampled(event, sampleRate)
            } ?: let {
                // Reached when samplingRate is null, 0 or below, or 1 or above, so the event is
                // tracked unsampled.
                Logger.debug(TAG, "trackEvent: $event")
                Omega.trackEvent(event)
            }
        }
    }
}
