/*
 * Sends one tracking event through EventTracker when a safety-collect command times out, carrying
 * the collect type and the timeout in seconds.
 */
package com.didi.sdk.business.core.safety.collect.util

import annotations.AnnotationMarker
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.safety.collect.model.type.UserType

/**---------------------------------------------------------------
 * <p>
 * 安全采集埋点
 *
 * ---------------------------------------------------------------*/
object SafetyCollectOmegaUtil {

    /**
     * 安全采集指令超时时长上报
     */
    @AnnotationMarker
    @JvmStatic
    fun hh_safety_collect_timeout_bt(@UserType collectType: Int, timeoutSecond: Long) {
        // UserType is source-only, so any Int reaches the event map unchecked. Both values go
        // under fixed keys with the event name.
        EventTracker.getInstance().trackEvent(
            "hh_safety_collect_timeout_bt",
            mapOf(
                "collect_type" to collectType,
                "timeout_second" to timeoutSecond
            )
        )
    }
}
