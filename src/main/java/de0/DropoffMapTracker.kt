/*
 * Builds analytics events for the drop-off map selection page and the suggestion tips bar, and
 * sends each one with Omega.trackEvent under a fixed event name. Every method is a stateless
 * companion function that fills a fresh HashMap<String, Any>. Because the map does not accept null
 * values, each nullable input is replaced with "", including the passenger uid read through
 * param.getUserInfoCallback. The events cover page enter and exit, a POI click, a drop-off confirm
 * and move, and a tips bar click and switch.
 */
package de0

import com.sdk.poibase.SolmeLioParam
import com.didichuxing.omega.sdk.Omega
import java.util.HashMap

/**
 * 下车地点/POI 选择页埋点类。
 */
class DropoffMapTracker {

    companion object {

        /* 地图场景 dropoff_map_page_type 的取值 */
        val DROPOFF_MAP_PAGE_TYPE_POINT = 2
        val DROPOFF_MAP_PAGE_TYPE_DRAG = 3

        /**
         * 页面 pv 埋点
         */
        fun trackPageEnter(param: SolmeLioParam<*, *>) {
            val event = HashMap<String, Any>()
            event["passenger_id"] = param.getUserInfoCallback?.uid ?: ""
            Omega.trackEvent("map_wyc_select_dropoff_map_page_en", event)
        }

        /**
         * 页面 pub_page_duration 埋点
         */
        fun trackPageDuration(param: SolmeLioParam<*, *>?, pubPageDuration: Long) {
            val event = HashMap<String, Any>()
            // Here param itself may be null, and a null param also gives an empty passenger id.
            event["passenger_id"] = param?.getUserInfoCallback?.uid ?: ""
            // The duration is divided by 1000 as a float; for example 2500 becomes 2.5f.
            event["pub_page_duration"] = pubPageDuration / 1000.0f
            Omega.trackEvent("map_wyc_select_dropoff_map_page_ex", event)
        }

        /**
         * 页面 POI 点击
         */
        fun trackPoiClick(param: SolmeLioParam<*, *>,
                          dropoffMapPageType: Int,
                          clickType: Int,
                          poiId: String?,
                          poiName: String?,
                          query: String?,
                          searchId: String?) {
            val event = HashMap<String, Any>()
            event["passenger_id"] = param.getUserInfoCallback?.uid ?: ""
            event["dropoff_map_page_type"] = dropoffMapPageType
            event["click_type"] = clickType
            event["poi_id"] = poiId ?: ""
            event["poi_name"] = poiName ?: ""
            event["query"] = query ?: ""
            event["searchid"] = searchId ?: ""
            Omega.trackEvent("map_wyc_select_dropoff_map_page_poi_ck", event)
        }

        /**
         * 页面 dropoff 确认埋点
         */
        fun trackDropoffConfirm(param: SolmeLioParam<*, *>,
                                dropoffMapPageType: Int,
                                poiId: String?,
                                poiName: String?,
                                dropoffId: String,
                                dropoffName: String,
                                searchId: String?) {
            val event = HashMap<String, Any>()
            event["passenger_id"] = param.getUserInfoCallback?.uid ?: ""
            event["dropoff_map_page_type"] = dropoffMapPageType
            event["poi_id"] = poiId ?: ""
            event["poi_name"] = poiName ?: ""
            // The drop-off id and name are non-null parameters, so they are stored as given, and
            // an empty string is passed on unchanged.
            event["dropoff_id"] = dropoffId
            event["dropoff_name"] = dropoffName
            event["searchid"] = searchId ?: ""
            Omega.trackEvent("map_wyc_select_dropoff_map_page_dropoff_confirm_ck", event)
        }

        /**
         * 页面 dropoff 移动埋点
         */
        fun trackDropoffMove(param: SolmeLioParam<*, *>,
                             pinCurrentDropoffId: String?,
                             pinCurrentDropoffName: String?,
                             currentCardOptNum: String?,
                             moveReason: String?,
                             absorbType: String?,
                             searchId: String?) {
            val event = HashMap<String, Any>()
            event["passenger_id"] = param.getUserInfoCallback?.uid ?: ""
            // Of the drop-off page events, only the move event carries caller_id.
            event["caller_id"] = param.callerId ?: ""
            event["pin_current_dropoff_id"] = pinCurrentDropoffId ?: ""
            event["pin_current_dropoff_name"] = pinCurrentDropoffName ?: ""
            event["current_card_opt_num"] = currentCardOptNum ?: ""
            event["move_reason"] = moveReason ?: ""
            event["absorb_type"] = absorbType ?: ""
            event["searchid"] = searchId ?: ""
            Omega.trackEvent("map_wyc_select_dropoff_map_page_dropoff_move_ck", event)
        }

        /**
         * sug tips bar 点击埋点
         */
        fun trackSugTipsBarClick(param: SolmeLioParam<*, *>, searchId: String?) {
            val event = HashMap<String, Any>()
            // addressType 1, 2 and 5 map to a page id; for any other value the page_id key is left
            // out of the event entirely rather than set to "".
            when (param.addressType) {
                1 -> event["page_id"] = "indvpickup"
                2 -> event["page_id"] = "indvdestination"
                5 -> event["page_id"] = "waypoint"
            }
            event["entrance_page_id"] = param.entrancePageId ?: ""
            // The tips bar events store the uid under the key passager_id, while the map-page
            // events use passenger_id; dashboards that read these keys depend on the spelling as
            // it stands.
            event["passager_id"] = param.getUserInfoCallback?.uid ?: ""
            event["searchid"] = searchId ?: ""
            Omega.trackEvent("map_wyc_sug_tipsbar_ck", event)
        }

        /**
         * sug tips bar 埋点，附带是否有搜索按钮
         */
        fun trackSugTipsBarSwitch(param: SolmeLioParam<*, *>, searchId: String?, isHaveSearchButton: Boolean) {
            val event = HashMap<String, Any>()
            // This uses the same addressType to page_id mapping as trackSugTipsBarClick, so any
            // change to it should be made in both places.
            when (param.addressType) {
                1 -> event["page_id"] = "indvpickup"
                2 -> event["page_id"] = "indvdestination"
                5 -> event["page_id"] = "waypoint"
            }
            event["entrance_page_id"] = param.entrancePageId ?: ""
            event["passager_id"] = param.getUserInfoCallback?.uid ?: ""
            // The flag is sent as the integer 1 or 0, not as a Boolean.
            event["is_have_search_button"] = if (isHaveSearchButton) 1 else 0
            event["searchid"] = searchId ?: ""
            Omega.trackEvent("map_wyc_sug_tipsbar_sw", event)
        }

    }
}
