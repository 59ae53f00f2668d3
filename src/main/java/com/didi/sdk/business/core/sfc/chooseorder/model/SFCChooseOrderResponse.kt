package com.didi.sdk.business.core.sfc.chooseorder.model

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dGetSfcChooseOrderPage: a published travel and the open orders the driver may add to it. */
class SFCChooseOrderResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: Page? = null

    class Page {
        @SerializedName("travel_id")
        var travelId: String? = null

        @SerializedName("order_cards")
        var orderCards: List<SFCOrderResponse.OrderCard>? = null
    }
}
