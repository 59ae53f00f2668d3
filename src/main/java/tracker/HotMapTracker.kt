package tracker

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse

/**
 * Reports the hot places the state-detection page recommends: each shown row and each tap on its
 * navigate button, with the place's name and distance text, under the hot map's recommend-card events.
 */
object HotMapTracker {

    @JvmStatic
    fun trackShow(item: StateDetectHotMapRecommendResponse.Data.Item?) {
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_card_sw", buildParams(item))
    }

    @JvmStatic
    fun trackClick(item: StateDetectHotMapRecommendResponse.Data.Item?) {
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_card_ck", buildParams(item))
    }

    private fun buildParams(item: StateDetectHotMapRecommendResponse.Data.Item?): Map<String, Any?> = mapOf(
        "page" to "state_detect",
        "name" to item?.name,
        "distance" to item?.addressDesc
    )
}
