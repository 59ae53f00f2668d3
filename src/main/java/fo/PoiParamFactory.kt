/*
 * Builds request parameter objects for the POI library from caller input, one for reverse
 * geocoding and one for address search with start and end points. Each call creates a new
 * parameter object, copies the caller's ids and keys, and adds fixed request settings. The
 * reverse-geocode position comes only from the input location. The search builder reads the device
 * position from LocationProvider and uses it wherever the input has no start or end POI. The
 * object keeps no state between calls.
 */
package fo

import com.didi.common.map.MapVendor
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.LocaleConfig
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.foundation.map.R
import com.didi.sdk.foundation.map.poi.AddressManagerCallbackImpl
import com.didi.sdk.foundation.map.poi.PoiUserInfoCallbackImpl
import com.didi.sdk.tools.utils.ktx.getAppContext
import com.didi.sdk.tools.utils.ktx.string
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.SolmeLioPointPair
import com.sdk.poibase.model.CommonAddressControlType
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import com.sdk.poibase.model.city.RpcCity
import com.sdk.poibase.model.reversegeo.ReverseGeoParam
import yg.SolmeLioInput
import yg.ReverseGeoInput

object PoiParamFactory {

    @JvmStatic
    fun reverseGeoParam(inputParam: ReverseGeoInput): ReverseGeoParam {
        val param = ReverseGeoParam()
        // toInt runs inside runCatching, so a non-numeric or out-of-range productId such as "abc"
        // leaves productid at its default instead of throwing; a null productId is skipped.
        runCatching {
            inputParam.productId?.let {
                param.productid = it.toInt()
            }
        }
        param.accKey = inputParam.accKey
        param.callerId = inputParam.callerId
        param.getUserInfoCallback = PoiUserInfoCallbackImpl()
        param.requester_type = "2"
        param.mapType = MapVendor.DIDI.toString()
        param.lang = LocaleConfig.getInstance().language
        // With no location, no addresses, accuracy, provider or coordinate type are set.
        inputParam.location?.let {
            param.currentAddress = RpcPoiBaseInfo().apply {
                lat = it.latitude
                lng = it.longitude
            }
            param.userLocAccuracy = it.accuracy.toString()
            param.userLocProvider = it.provider
            // The target address uses the same coordinates as the current address, so the request
            // resolves the input position itself.
            param.targetAddress = RpcPoiBaseInfo().apply {
                lat = it.latitude
                lng = it.longitude
            }
            // Type 4 selects "wgs84"; every other value, for example 0, gives "gcj02".
            param.coordinate_type = if (it.type == 4) "wgs84" else "gcj02"
        }
        return param
    }

    @JvmStatic
    fun solmeLioParam(inputParam: SolmeLioInput): SolmeLioParam<Any, RpcCity> {
        val param = SolmeLioParam<Any, RpcCity>()
        param.getUserInfoCallback = PoiUserInfoCallbackImpl()
        param.managerCallback = AddressManagerCallbackImpl()
        // Only 1 and 2 set a type and hint; any other value leaves addressType and searchHint at
        // the object's defaults.
        if (inputParam.addressType == 1) {
            param.addressType = 1
            param.searchHint = string(R.string.hh_map_poi_start_hint)
        } else if (inputParam.addressType == 2) {
            param.addressType = 2
            param.searchHint = string(R.string.hh_map_poi_to_hint)
        }
        // Milliseconds are turned into whole seconds by integer division, e.g. 12345678 ms gives
        // "12345".
        param.departure_time = (System.currentTimeMillis() / 1000).toString()
        param.order_type = "0"
        param.mapType = MapVendor.DIDI.toString()
        param.coordinateType = "gcj02"
        param.callerId = inputParam.callerId
        param.accessKeyId = AbTestConfig.getInstance().accessKeyId
        param.entrancePageId = "homepage"
        param.accKey = inputParam.accKey
        runCatching {
            inputParam.productId?.let {
                param.productid = it.toInt()
            }
        }
        param.requesterType = "2"
        val currentAddress = RpcPoiBaseInfo().apply {
            lat = LocationProvider.getInstance().latitude
            lng = LocationProvider.getInstance().longitude
            city_id = LocationProvider.getInstance().cityId
            city_name = LocationProvider.getInstance().cityName
        }
        param.currentAddress = currentAddress
        // Without a start POI, the start falls back to a POI built from the device position, and
        // the end does the same below, so both points can be the same place.
        val startPoi = inputParam.startPoi ?: RpcPoi(currentAddress)
        param.searchTargetAddress = startPoi.base_info
        // A start POI with no base_info gives city id 0.
        param.city_id = startPoi.base_info?.city_id ?: 0
        param.startPoiAddressPair = SolmeLioPointPair<Any>(startPoi)

        val endPoi = inputParam.endPoi ?: RpcPoi(currentAddress)
        param.endPoiAddressPair = SolmeLioPointPair<Any>(endPoi)

        param.showSelectCity = true
        param.showAllCity = false
        param.isDisplayTrafficReport = true
        param.isShowWayPointNewGuidebubble = false
        param.isDispalyDestinationMapEntranceV6 = true
        param.commonAddressControlType = CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW
        // Stays null when the input has no cities.
        param.cities = inputParam.cities?.cityList(getAppContext())
        return param
    }
}
