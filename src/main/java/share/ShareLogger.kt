/*
 * Reports screenshot-sharing actions to EventTracker, with one static method per action. Each
 * builds a map holding only the page name, which may be null, and tracks it under a fixed event
 * name, so the four methods differ only in that name.
 */
package share

import annotations.AnnotationMarker
import com.didi.sdk.business.api.EventTracker

class ShareLogger {

    companion object {
        @JvmStatic
        @AnnotationMarker
        fun logMoment(page: String?) {
            val eventMap = HashMap<String, Any?>()
            eventMap["page"] = page
            EventTracker.getInstance().track("kf_screenshot_share_moment_ck", eventMap)
        }

        @JvmStatic
        @AnnotationMarker
        fun logCardSwitch(page: String?) {
            val eventMap = HashMap<String, Any?>()
            eventMap["page"] = page
            EventTracker.getInstance().track("kf_screenshot_share_card_sw", eventMap)
        }

        @JvmStatic
        @AnnotationMarker
        fun logWechat(page: String?) {
            val eventMap = HashMap<String, Any?>()
            eventMap["page"] = page
            EventTracker.getInstance().track("kf_screenshot_share_wechat_ck", eventMap)
        }

        @JvmStatic
        @AnnotationMarker
        fun logCancel(page: String?) {
            val eventMap = HashMap<String, Any?>()
            eventMap["page"] = page
            EventTracker.getInstance().track("kf_screenshot_share_cancel_ck", eventMap)
        }
    }

}
