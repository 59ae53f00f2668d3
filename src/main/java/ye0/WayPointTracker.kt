/*
 * Builds analytics events for a destination-confirm and waypoint page and hands each one to
 * Omega.trackEvent under a fixed event name. Each public method works on its own: it checks its
 * SolmeLioParam, fills a fresh HashMap with keys such as entrance_page_id, caller_id and page_id
 * plus fields copied from the POI, city or query it was given, then sends that map once. Calls
 * share no state apart from the constants, so they can be made in any order. The halfway methods
 * take no param, and all but trackHalfwayFinish send an empty map.
 */
package ye0

import android.text.TextUtils
import com.didichuxing.omega.sdk.Omega
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.WayPointDataPair
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.city.RpcCity
import com.sdk.poibase.model.common.RpcCommonPoi
import common.CollectionUtil

/**
 * Every trackX call with a null SolmeLioParam sends nothing, except the four halfway events,
 * which take no param and always send.
 */
object WayPointTracker {
    /**
     * Sent as page_id by every param-taking event except trackIndvBackClick, which sends its own
     * value; the four halfway events carry no page_id at all.
     */
    private const val PAGE_ID = "waypoint"

    private const val TAG = "WayPointTrackV6"

    /**
     * Reports a tap on a recommended-list entry, tagged with srctag "ud_recent". POI fields are
     * added only when base_info is non-null and isValid holds, while is_dropoff_confirm needs
     * base_info and extend_info to be non-null but does not need isValid. The map accepts null
     * values, so a null searchId is still sent as a key.
     */
    fun trackRecommendationClick(
        param: SolmeLioParam<*, *>?,
        rank: Int,
        time: Long,
        addressPoi: RpcPoi?
    ) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId

            map["caller_id"] = param.callerId

            if (addressPoi != null) {
                if (addressPoi.base_info != null) {
                    if (addressPoi.isValid) {
                        map["display_name"] = addressPoi.base_info!!.displayname

                        map["display_address"] = addressPoi.base_info!!.address

                        map["poi_id"] = addressPoi.base_info!!.poi_id

                        map["poi_lat"] = addressPoi.base_info!!.lat

                        map["poi_lng"] = addressPoi.base_info!!.lng

                        map["searchid"] = addressPoi.searchId

                        // Only the first tag's name is sent; a tag list that CollectionUtil
                        // reports as empty leaves tag_name out of the map.
                        if (!CollectionUtil.isEmpty(addressPoi.base_info!!.poi_tag)) {
                            map["tag_name"] = addressPoi.base_info!!.poi_tag[0].name
                        }
                    }

                    if (addressPoi.extend_info != null) {
                        map["is_dropoff_confirm"] =
                            addressPoi.extend_info!!.enableEnterConfirmDropOffPage
                    }
                }
            }

            map["rank"] = rank

            map["choose_time"] = time
            map["srctag"] = "ud_recent"

            map["page_id"] = PAGE_ID
            // location_type is 0 only when addressType equals 2; any other value, such as 1 or 3,
            // gives 1. The clear, city query, query input and suggestion events use the same
            // mapping.
            map["location_type"] = if (param.addressType == 2) 0 else 1
            "didisix_destconfirm_torecomlst_ck: $map"
            Omega.trackEvent("didisix_destconfirm_torecomlst_ck", map)
        }
    }

    /**
     * display_name is the fixed string "company", not the POI's own name. Address, id and
     * coordinates are added only when the common POI is non-null, and the coordinates are read
     * from its longitude and latitude fields.
     */
    fun trackCompanyAddressClick(param: SolmeLioParam<*, *>?, companyPoi: RpcCommonPoi?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId

            map["caller_id"] = param.callerId

            map["display_name"] = "company"

            if (companyPoi != null) {
                map["display_address"] = companyPoi.address

                map["poi_id"] = companyPoi.poi_id

                map["poi_lng"] = companyPoi.longitude

                map["poi_lat"] = companyPoi.latitude
            }

            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_towkaddr_ck", map)
        }
    }

    /**
     * Same layout as the company click, with display_name "home" and its own event name.
     */
    fun trackHomeAddressClick(param: SolmeLioParam<*, *>?, homePoi: RpcCommonPoi?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId

            map["caller_id"] = param.callerId

            map["display_name"] = "home"

            if (homePoi != null) {
                map["display_address"] = homePoi.address

                map["poi_id"] = homePoi.poi_id

                map["poi_lng"] = homePoi.longitude

                map["poi_lat"] = homePoi.latitude
            }

            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_tohmaddr_ck", map)
        }
    }

    /**
     * Sends only the three identity keys: entrance page, caller and page_id.
     */
    fun trackBack(param: SolmeLioParam<*, *>?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId

            map["caller_id"] = param.callerId

            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_toback_ck", map)
        }
    }

    /**
     * The coordinates of each end are added independently, so a valid from with a null or invalid
     * to yields only from_lat and from_lng. The query key comes from param.query, not from either
     * POI.
     */
    fun trackQuit(param: SolmeLioParam<*, *>?, from: RpcPoi?, to: RpcPoi?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId

            map["caller_id"] = param.callerId
            if (from != null && from.isValid) {
                map["from_lat"] = from.base_info!!.lat

                map["from_lng"] = from.base_info!!.lng
            }

            if (to != null && to.isValid) {
                map["to_lat"] = to.base_info!!.lat

                map["to_lng"] = to.base_info!!.lng
            }

            map["query"] = param.query

            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_quit", map)
        }
    }

    fun trackClearClick(param: SolmeLioParam<*, *>?, query: String?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId

            map["caller_id"] = param.callerId

            map["page_id"] = PAGE_ID
            map["location_type"] = if (param.addressType == 2) 0 else 1
            Omega.trackEvent("didisix_destconfirm_toclear_ck", map)
        }
    }

    fun trackCityListClick(param: SolmeLioParam<*, *>?, name: String, query: String?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId

            map["caller_id"] = param.callerId

            map["display_name"] = name

            // A null query is sent as an empty string, so the key is always present with a
            // non-null value.
            map["query"] = if (query == null) "" else query

            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_tolistcity_ck", map)
        }
    }

    fun trackCqueryInput(param: SolmeLioParam<*, *>?, query: String?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId

            map["caller_id"] = param.callerId

            map["query"] = if (query == null) "" else query

            map["page_id"] = PAGE_ID
            map["location_type"] = if (param.addressType == 2) 0 else 1
            Omega.trackEvent("didisix_destconfirm_toqrycity_ck", map)
        }
    }

    @JvmStatic
    fun trackQueryInput(param: SolmeLioParam<*, *>?, query: String, searchid:String?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId

            map["caller_id"] = param.callerId

            map["query"] = query
            map["searchid"] = searchid

            map["page_id"] = PAGE_ID
            map["location_type"] = if (param.addressType == 2) 0 else 1
            Omega.trackEvent("didisix_destconfirm_toqryinput_ck", map)
        }
    }

    /**
     * Reports a tap in the autocomplete list, carrying both rank and rank_sub. Unlike the
     * recommendation click, is_dropoff_confirm here depends only on address and extend_info being
     * non-null, whatever isValid returns.
     */
    fun trackSuggestionClick(
        para: SolmeLioParam<*, *>?,
        rank: Int,
        rankSub: Int,
        time: Long,
        query: String?,
        address: RpcPoi?
    ) {
        if (para != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = para.entrancePageId

            map["caller_id"] = para.callerId

            if (address != null) {
                if (address.isValid) {
                    map["display_name"] = address.base_info!!.displayname

                    map["display_address"] = address.base_info!!.address

                    map["poi_id"] = address.base_info!!.poi_id

                    map["poi_lat"] = address.base_info!!.lat

                    map["poi_lng"] = address.base_info!!.lng

                    map["searchid"] = address.searchId

                    if (!CollectionUtil.isEmpty(address.base_info!!.poi_tag)) {
                        map["tag_name"] = address.base_info!!.poi_tag[0].name
                    }
                }

                if (address.extend_info != null) {
                    map["is_dropoff_confirm"] = address.extend_info!!.enableEnterConfirmDropOffPage
                }
            }

            // TextUtils.isEmpty treats null and "" alike, so both become "" and the query value
            // sent is never null.
            var query = query
            if (TextUtils.isEmpty(query)) {
                query = ""
            }

            map["query"] = query

            map["rank"] = rank

            map["rank_sub"] = rankSub
            map["srctag"] = "autocomplete"

            map["choose_time"] = time

            map["page_id"] = PAGE_ID
            map["location_type"] = if (para.addressType == 2) 0 else 1
            "didisix_destconfirm_tosuglst_ck: $map"

            Omega.trackEvent("didisix_destconfirm_tosuglst_ck", map)
        }
    }

    fun trackDestConfirmShow(param: SolmeLioParam<*, *>?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId
            map["caller_id"] = param.callerId
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_sw", map)
        }
    }

    /**
     * The pick-destination click and show events and the icon click identify the user by
     * passenger_id instead of entrance_page_id and caller_id. The id comes from
     * getUserInfoCallback.getUid() and is left out when no callback is set.
     */
    fun trackPickDestClick(param: SolmeLioParam<*, *>?, content: String) {
        if (param != null) {
            val map = HashMap<String, Any?>()

            if (param.getUserInfoCallback != null) {
                map["passenger_id"] = param.getUserInfoCallback.getUid()
            }

            map["page_id"] = PAGE_ID
            map["content"] = content
            Omega.trackEvent("map_didisix_dropoff_confirm_bottom_pickdest_ck", map)
        }
    }

    fun trackPickDestShow(param: SolmeLioParam<*, *>?, content: String) {
        if (param != null) {
            val map = HashMap<String, Any?>()

            if (param.getUserInfoCallback != null) {
                map["passenger_id"] = param.getUserInfoCallback.getUid()
            }

            map["page_id"] = PAGE_ID
            map["content"] = content
            Omega.trackEvent("map_didisix_dropoff_confirm_bottom_pickdest_sw", map)
        }
    }

    /**
     * Uses page_id "indvdestination" instead of PAGE_ID, and an event name different from
     * trackBack's.
     */
    fun trackIndvBackClick(param: SolmeLioParam<*, *>?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["caller_id"] = param.callerId
            map["page_id"] = "indvdestination"
            map["entrance_page_id"] = param.entrancePageId
            Omega.trackEvent("map_destconfirm_back_ck", map)
        }
    }


    fun trackCitySwitchClick(param: SolmeLioParam<*, *>?, city: RpcCity?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = param.entrancePageId

            map["caller_id"] = param.callerId
            // city_id and city_name are added or left out together, depending only on whether city
            // is non-null.
            if (city != null) {
                map["city_id"] = city.cityId
                map["city_name"] = city.name
            }

            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_toswtcity_ck", map)
        }
    }

    fun trackDestConfirmIconClick(param: SolmeLioParam<*, *>?) {
        if (param != null) {
            val map = HashMap<String, Any?>()

            if (param.getUserInfoCallback != null) {
                map["passenger_id"] = param.getUserInfoCallback.getUid()
            }
            map["page_id"] = PAGE_ID
            Omega.trackEvent("map_didisix_destconfirm_icon_ck", map)
        }
    }

    /**
     * The param is only checked for null; the map sent holds page_id alone.
     */
    fun trackDestConfirmIconShow(param: SolmeLioParam<*, *>?) {
        if (param != null) {
            val map = HashMap<String, Any?>()
            map["page_id"] = PAGE_ID
            Omega.trackEvent("map_didisix_destconfirm_icon_sw", map)
        }
    }

    /**
     * The halfway popup close, popup show and entrance click events each send an empty map,
     * whatever the page state.
     */
    fun trackHalfwayLeadPopupClose(){
        val map = HashMap<String, Any?>()
        Omega.trackEvent("wyc_sug_halfway_leadpopupclose_ck", map)
    }

    fun trackHalfwayLeadPopupShow(){
        val map = HashMap<String, Any?>()
        Omega.trackEvent("wyc_sug_halfway_leadpopup_sw", map)
    }

    fun trackHalfwayEntranceClick(){
        val map = HashMap<String, Any?>()
        Omega.trackEvent("wyc_sug_halfway_entrance_ck", map)
    }

    /**
     * Flattens the halfway stops into a single string field, with one "index,displayname,lat,lng;"
     * record per stop.
     */
    fun trackHalfwayFinish(halfwayPoiOptions: ArrayList<WayPointDataPair>?){
        val builder = StringBuffer()
        halfwayPoiOptions?.apply {
            (0 until size).forEach {
                if (halfwayPoiOptions[it].rpcPoi?.base_info != null) {
                    builder.append(it + 1).append(",")
                        .append(halfwayPoiOptions[it].rpcPoi.base_info.displayname).append(",")
                        .append(halfwayPoiOptions[it].rpcPoi.base_info.lat).append(",")
                        .append(halfwayPoiOptions[it].rpcPoi.base_info.lng).append(";")

                }
            }
        }

        // A null or empty list, or one in which no stop has base_info, still sends the event, with
        // halfway_list as an empty string.
        val map = HashMap<String, Any?>()
        map["halfway_list"] = builder.toString()
        Omega.trackEvent("wyc_sug_halfway_finish_ck", map)
    }
}
