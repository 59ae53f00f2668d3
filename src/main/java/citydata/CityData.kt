package citydata

import com.google.gson.annotations.SerializedName
import com.sdk.poibase.model.RpcPoiBaseInfo

/**
 * A city of the car-pool city picker: the address the picker hands back to its caller when the
 * city is picked (its city name is the one the list shows).
 */
class CityData {
    @SerializedName("address")
    var address: RpcPoiBaseInfo? = null
}
