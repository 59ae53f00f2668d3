/*
 * Sends the driver's updated features to the update host as a JSON POST, together with the login
 * token, location and A/B config values. Unlike the heat-map request, invoke does not wait for a
 * reply. It hands the caller's callback straight to NetRequestManager and returns whatever
 * requestNew returns, so results arrive only through that callback.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.LoginManager
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.google.gson.Gson
import driverfeature.DriverFeatureModel
import kotlinx.coroutines.CoroutineScope

internal class StateDetectRemoteBizRequestUpdateDriverFeatureClosure2(
    private val updateFeature: List<DriverFeatureModel.Request.Feature>?,
    private val callback: NetRequestCallback<BaseNetResponse>?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // runCatching swallows the exception that get(0) throws on an empty list, so an empty or
        // null feature list still goes on to the request.
        runCatching {
            updateFeature?.get(0)?.value
        }
        val param = NetParam.Builder()
            .setApiName(HostResolver.getInstance().updateHost)
            .setPath("dUpdateDriverFeature/index")
            .setRequestType(NetRequestType.POST_JSON)
            .addParam("ticket", LoginManager.getInstance().token)
            .addParam("city_id", LocationProvider.getInstance().cityId)
            .addParam("lat", LocationProvider.getInstance().lat)
            .addParam("lng", LocationProvider.getInstance().lng)
            .addParam("access_key_id", AbTestConfig.getInstance().accessKeyId)
            .addParam("appversion", AbTestConfig.getInstance().versionName)
            .addParam("update_features", Gson().toJson(updateFeature))
            .build()
        // The callback may be null, in which case nothing here observes the outcome of the
        // request.
        return NetRequestManager.getInstance().requestNew(param, callback)
    }
}
