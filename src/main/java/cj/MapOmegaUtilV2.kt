/*
 * Reports hot map page analytics events through the shared EventTracker singleton. Most methods
 * send a fixed event name with no parameters. A few build a parameter map from hot map response
 * models or from simple arguments first. Recommendation card exposure and click both use
 * buildRecommendParams, and the click also adds the current online state. No state is kept between
 * calls, and the methods can be called in any order.
 */
package cj

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse
import com.didi.sdk.business.core.hotmap.mode.RecommendTag
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse
import com.didi.sdk.tools.utils.TextUtil

object MapOmegaUtilV2 {
    const val PAGE_HOT_MAP = "hotmap"

    /*---------------------- v2 图组埋点 ----------------------*/

    /**
     * 推荐模块曝光 hh_hotmap_recommend_module_sw
     */
    fun trackRecommendModuleSwitch() {
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_module_sw")
    }

    /**
     * 双按钮弹窗点击 hh_hotmap_popup_bothbt_ck
     */
    fun trackPopupBothButtonClick() {
        EventTracker.getInstance().trackEvent("hh_hotmap_popup_bothbt_ck")
    }

    /**
     * 二次弹窗 hh_hotmap_confirm_popup_close_ck
     */
    fun trackConfirmPopupClose(popupText: String?) {
        val params = HashMap<String, Any>()
        // A null or empty popupText is sent as an empty string, so the popup_txt key is always
        // present.
        params["popup_txt"] = if (TextUtil.isEmptyText(popupText)) "" else popupText!!
        EventTracker.getInstance().trackEvent("hh_hotmap_confirm_popup_close_ck", params)
    }

    /**
     * 刷新点击 hh_hotmap_refresh_ck
     */
    fun trackRefreshClick() {
        EventTracker.getInstance().trackEvent("hh_hotmap_refresh_ck")
    }

    /**
     * 返回点击 hh_hotmap_back_ck
     */
    fun trackBackClick() {
        EventTracker.getInstance().trackEvent("hh_hotmap_back_ck")
    }

    /**
     * 路况 hh_hotmap_road_status_ck
     */
    fun trackRoadStatusClick() {
        EventTracker.getInstance().trackEvent("hh_hotmap_road_status_ck")
    }

    /**
     * 有效poi曝光 hh_hotmap_recommend_poi_sw
     */
    fun trackRecommendPoiSwitch(poiNum: Int) {
        val params = HashMap<String, Any>()
        params["poi_num"] = poiNum
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_poi_sw", params)
    }

    /**
     * 气泡点击 hh_hotmap_guide_ck
     */
    fun trackGuideClick(dispCenter: XHotMapInfoResponse.XHotMapInfo.DispCenter?) {
        // With no DispCenter, no guide click event is sent at all.
        if (dispCenter == null) return
        val params = HashMap<String, Any>()
        // Missing values are reported as "0" rather than left out, so is_red, route and time are
        // always present; for example, a null recType gives is_red "0".
        params["is_red"] = if (TextUtil.isEmptyText(dispCenter.recType)) "0" else dispCenter.recType!!
        params["route"] = if (TextUtil.isEmptyText(dispCenter.distDesc)) "0" else dispCenter.distDesc!!
        params["time"] = if (TextUtil.isEmptyText(dispCenter.etaDesc)) "0" else dispCenter.etaDesc!!
        EventTracker.getInstance().trackEvent("hh_hotmap_guide_ck", params)
    }

    /**
     * 单按钮弹窗点击 hh_hotmap_popup_onlybt_ck
     */
    fun trackPopupOnlyButtonClick() {
        EventTracker.getInstance().trackEvent("hh_hotmap_popup_onlybt_ck")
    }

    /**
     * 推荐点 hh_hotmap_recommend_poi_guide_ck
     */
    fun trackRecommendPoiGuideClick(info: List<RecommendTag>?) {
        // A null or empty tag list sends no event.
        if (info.isNullOrEmpty()) return
        val builder = StringBuilder()
        for (i in info.indices) {
            val tag = info[i]
            // Tags with empty names are skipped, and a comma follows each named tag that is not at
            // the last index; for example, tags named "a" and "b" give "a,b".
            if (!TextUtil.isEmptyText(tag.name)) {
                builder.append(tag.name)
                if (i < info.size - 1) builder.append(",")
            }
        }
        val params = HashMap<String, Any>()
        // This is an empty string if every tag has an empty name.
        params["hot_tag"] = builder.toString()
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_poi_guide_ck", params)
    }

    /**
     * 单双按钮弹窗曝光 hh_hotmap_popup_sw
     */
    fun trackPopupSwitch() {
        EventTracker.getInstance().trackEvent("hh_hotmap_popup_sw")
    }

    /**
     * 卡片曝光 hh_hotmap_recommend_card_sw
     */
    fun trackRecommendCardSwitch(item: RecommendListResponse.RecommendItem?) {
        val params = HashMap<String, Any?>()
        // Copies the shared recommendation fields, so exposure carries the same keys as a click
        // without online_status.
        params.putAll(buildRecommendParams(item))
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_card_sw", params)
    }

    /**
     * Builds a map that holds only the fields that exist: hot_tag when the detail tag is
     * non-empty, distance when it is non-null, and feature_tag when any feature has a name. A null
     * item gives an empty map.
     */
    fun buildRecommendParams(item: RecommendListResponse.RecommendItem?): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        val hasHotTag = !TextUtil.isEmptyText(item?.detail?.hotTag)
        if (hasHotTag) {
            params["hot_tag"] = item?.detail?.hotTag
        }
        if (item?.distance != null) {
            // Smart cast: item is known to be non-null here because item?.distance was non-null.
            params["distance"] = item.distance
        }
        val builder = StringBuilder()
        if (item?.features != null) {
            for (i in item.features.indices) {
                val feature = item.features[i]
                if (!TextUtil.isEmptyText(feature.name)) {
                    builder.append(feature.name)
                    if (i < item.features.size - 1) builder.append(",")
                }
            }
        }
        // feature_tag is left out, not sent as an empty string, when no feature has a name.
        if (!TextUtil.isEmptyText(builder.toString())) {
            params["feature_tag"] = builder.toString()
        }
        return params
    }

    /**
     * 卡片点击 hh_hotmap_recommend_card_ck
     */
    fun trackRecommendCardClick(item: RecommendListResponse.RecommendItem?) {
        val params = HashMap<String, Any?>()
        params.putAll(buildRecommendParams(item))
        // The online state is read when the card is clicked: 1 when online, 0 otherwise.
        params["online_status"] = if (OnlineStateBusinessService.getInstance().isOnline) 1 else 0
        EventTracker.getInstance().trackEvent("hh_hotmap_recommend_card_ck", params)
    }

    fun trackPageShow() {
        EventTracker.getInstance().trackEvent("hh_hotmap_pg_sw")
    }
}
