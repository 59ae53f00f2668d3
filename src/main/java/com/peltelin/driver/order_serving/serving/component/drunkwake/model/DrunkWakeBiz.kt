/*
 * Fetches drunk-wake info for an order by posting its id as order_id to the dDrunkReminder path on
 * HostResolver's host. The parsed DrunkWakeInfo reaches the caller only through the callback.
 */
package com.peltelin.driver.order_serving.serving.component.drunkwake.model

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers

class DrunkWakeBiz {

    companion object {

        fun requestDrunkWakeInfo(orderId: String,
                                 callback: NetRequestCallback<DrunkWakeInfo>) {
            // Building the request and handing it to NetRequestManager both run inside the block
            // given to Schedulers.execute. Nothing is returned to the caller.
            Schedulers.execute {
                NetRequestManager.getInstance().request(
                    NetParam.Builder()
                        .setApiName(HostResolver.getInstance().host)
                        .setPath("dDrunkReminder")
                        .setRequestType(NetRequestType.POST)
                        .addParam("order_id", orderId)
                        .build(),
                    callback
                )
            }
        }
    }
}
