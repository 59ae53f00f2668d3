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

        /** How well the order matches the driver's trip, the departure, the price and the invite button's texts. */
        @SerializedName("match_info")
        var matchInfo: TextInfo? = null

        @SerializedName("departure")
        var departure: TextInfo? = null

        @SerializedName("price")
        var price: TextInfo? = null

        @SerializedName("invite")
        var invite: TextInfo? = null

        @SerializedName("tags")
        var tags: List<bv.FlowItem>? = null

        @SerializedName("top_right_tag")
        var topRightTag: TopRightTag? = null
    }

    class TextInfo {
        @SerializedName("text")
        var text: String? = null
    }

    /** The corner tag of a card: its text and colours (its background a gradient from start to end). */
    class TopRightTag {
        @SerializedName("is_visible")
        var isVisible: Boolean = false

        @SerializedName("text")
        var text: String? = null

        @SerializedName("text_color")
        var textColor: String? = null

        @SerializedName("color_start")
        var colorStart: String? = null

        @SerializedName("color_end")
        var colorEnd: String? = null
    }

    class RouteInfo {
        @SerializedName("order_id")
        var orderId: String? = null

        @SerializedName("from_address")
        var fromAddress: String? = null

        @SerializedName("to_address")
        var toAddress: String? = null

        @SerializedName("from_distance")
        var fromDistance: String? = null

        @SerializedName("to_distance")
        var toDistance: String? = null
    }

}
