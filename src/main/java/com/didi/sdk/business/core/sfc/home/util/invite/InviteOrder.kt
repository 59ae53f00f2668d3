package com.didi.sdk.business.core.sfc.home.util.invite

import com.didi.sdk.business.core.broadorder.model.BroadOrder

/**
 * One car-pool order that the driver invites (grabs): what dCreateInvite and dQueryStriveStatus
 * send, and the broadcast order that the grab keeps in the order cache.
 */
class InviteOrder(
    var oid: String?,
    var broadOrder: BroadOrder?,
    var travelId: String? = null,
    var pushToken: String? = null,
    var reportOper: String? = null,
    var startTime: Long? = null,
    var seatCount: Int? = null,
    var gvid: String? = null
) {
    val orderId: String?
        get() = oid
}
