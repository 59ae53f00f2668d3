/*
 * Turns a config-service callback description into a NetParam and sends it through
 * BizServerConfigBiz.request. The callback parameters act as a template: recognised location keys
 * that are already present get overwritten with current values from LocationProvider before all
 * parameters are added. When there is no callback info or no callback URL, no request is made.
 */
package com.didi.sdk.business.config

import com.didi.sdk.business.api.ConfigServiceProvider
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.config.api.BizServerConfigBiz
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.tools.utils.TextUtil

object CommonApiCallbackConfig {

    private const val EXTRA_PARAM_CITY_ID = "city_id"

    private const val EXTRA_PARAM_LAT = "lat"

    private const val EXTRA_PARAM_LNG = "lng"

    @JvmStatic
    fun handleCallback(apiCallbackInfo: ConfigServiceProvider.ApiCallbackInfo?) {
        val param = buildNetParam(apiCallbackInfo)
        if (param != null) {
            BizServerConfigBiz.request(param)
        }
    }

    private fun buildNetParam(apiCallbackInfo: ConfigServiceProvider.ApiCallbackInfo?): NetParam? {
        // A null result is what makes handleCallback skip the request.
        return if (apiCallbackInfo == null || TextUtil.isEmptyText(apiCallbackInfo.callbackUrl)) {
            null
        } else NetParam.Builder().apply {
            setApiName(apiCallbackInfo.callbackUrl)
            if (apiCallbackInfo.callbackParam != null) {
                // This is the same map held by apiCallbackInfo, so the writes below also change
                // the caller's map.
                val params = apiCallbackInfo.callbackParam
                // Only keys that already exist are overwritten; absent keys are never added.
                if (params.containsKey(EXTRA_PARAM_CITY_ID)) {
                    params[EXTRA_PARAM_CITY_ID] = LocationProvider.getInstance().cityId
                }
                // Lat and lng are replaced together, and only when both are present; if only one
                // is present, it keeps the value the server sent.
                if (params.containsKey(EXTRA_PARAM_LAT) && params.containsKey(EXTRA_PARAM_LNG)) {
                    params[EXTRA_PARAM_LAT] = LocationProvider.getInstance().lat
                    params[EXTRA_PARAM_LNG] = LocationProvider.getInstance().lng
                }
                putAllParams(params)
            }
        }.build()
    }
}
