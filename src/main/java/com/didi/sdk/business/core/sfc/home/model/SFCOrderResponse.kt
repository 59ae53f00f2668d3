package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dGetSfcOrderList and dGetBusinessOrderList: one page of car-pool order cards. */
class SFCOrderResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("order_cards")
        var orderCards: List<OrderCard>? = null

        @SerializedName("has_more")
        var hasMore: Int = 0
    }

    class OrderCard {
        @SerializedName("route_info")
        var routeInfo: RouteInfo? = null
    }

    class RouteInfo {
        @SerializedName("order_id")
        var orderId: String? = null

        @SerializedName("from_address")
        var fromAddress: String? = null

        @SerializedName("to_address")
        var toAddress: String? = null
    }

}
