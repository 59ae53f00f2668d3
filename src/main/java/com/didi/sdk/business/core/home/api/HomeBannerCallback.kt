package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.core.home.model.HomeAdResponse
import com.didi.sdk.business.core.home.model.HomeBannerResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Hands the home banners of a successful ad response to [callback];
 * failed or missing responses are passed on as errors.
 */
class HomeBannerCallback(
    private val callback: NetRequestCallback<java.util.ArrayList<HomeBannerResponse.BannerItem>?>
) : NetRequestCallback<HomeAdResponse?> {

    override fun onReceiveResponse(requestId: String?, response: HomeAdResponse?) {
        // Only errno 0 counts as success; a zero errno with no data still reports success, passing
        // a null banner list.
        if (response != null && response.errno == 0) {
            callback.onReceiveResponse(requestId, response.data?.homeBanner)
        } else {
            // A null response and a nonzero errno both land here, so the error callback may
            // receive null.
            callback.onReceiveError(requestId, response)
        }
    }

    override fun onReceiveError(requestId: String?, error: BaseNetResponse) {
        callback.onReceiveError(requestId, error)
    }

}
