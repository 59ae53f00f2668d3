/*
 * Builds and sends the home screen's network requests. Each method fills a NetParam builder with a
 * path, an optional API host, a thread type and parameters such as the city id, latitude and
 * longitude read from LocationProvider, then hands it to NetRequestManager. The manager delivers
 * the reply to the caller's typed callback. Most methods return the manager's result untyped, as
 * Any?. Onboarding is the exception: it goes through a coroutine step before the request, and the
 * popup request wraps its callback so the caller receives only banner items.
 */
package com.didi.sdk.business.core.home.api

import android.text.TextUtils
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.AppInfoProvider
import com.didi.sdk.business.api.BusinessInfoProvider
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.core.home.model.HomeBannerResponse
import com.didi.sdk.business.core.home.model.HomeBoomRangeResponse
import com.didi.sdk.business.core.home.model.HomeCardInfo
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.business.core.home.model.HomeDInfoResponse
import com.didi.sdk.business.core.home.model.HomeDispatchGetRunningResponse
import com.didi.sdk.business.core.home.model.HomeListenAssistant
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.home.model.HomeWaitSubsidy
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.passport.PassportManager
import com.didi.sdk.tools.utils.device.DeviceUtils
import com.didi.sdk.tools.utils.ImageOptions
import com.didi.sdk.tools.utils.NetworkUtils
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.google.gson.Gson
import notice.MessageNoticeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HomeApiRequest {
    /**
     * Java entry point for setOnboarding. Each call builds a new IO-dispatcher CoroutineScope and
     * launches into it, so the work is fire-and-forget, with no Job kept to cancel it.
     */
    @JvmStatic
    fun setOnboardingForJava(
        params: Map<String, Any?>? = null,
        callback: NetRequestCallback<BaseNetResponse>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            setOnboarding(params, callback)
        }
    }

    /**
     * A suspend function that makes no request of its own. It hands params and callback to
     * HomeApiRequestSetOnboardingClosure2, which runs as the withContext block on Dispatchers.IO,
     * so the caller is suspended until that block finishes.
     */
    suspend fun setOnboarding(
        params: Map<String, Any?>? = null,
        callback: NetRequestCallback<BaseNetResponse>
    ) {
        //切换到IO线程
        withContext(Dispatchers.IO, HomeApiRequestSetOnboardingClosure2(params, callback))
    }

    /**
     * Posts the onboarding map to the dOnboarding path on the resolved API host. A null callback
     * is passed through unchanged, and this method returns nothing to the caller.
     */
    fun postOnboarding(
        map: Map<String, Any?>? = null,
        callback: NetRequestCallback<BaseNetResponse>? = null,
    ) {
        val param = NetParam.Builder().setApiName(HostResolver.getInstance().apiHost)
            .setPath("dOnboarding")
            .putAllParams(map).build()
        NetRequestManager.getInstance().request(param, callback)
    }

    /**
     * 首页主地址
     */
    fun getIndex(
        callback: NetRequestCallback<HomeDIndexResponse>?,
        autoAddCommonParams: Boolean = true,
        params: Map<String, Any?>? = null,
    ): Any? {
        // The caller's params are added first and city_id afterwards. The autoAddCommonParams flag
        // is fed into setNeedLogin, so passing false marks the request as not needing login.
        val netParam = NetParam.Builder().setPath("dIndex/index")
            .putAllParams(params)
            .putParam("city_id",
                LocationProvider.getInstance().cityId)
            .setNeedLogin(autoAddCommonParams)
            .setThreadType(ThreadType.WORKER)
            .build()
        return NetRequestManager.getInstance().request(netParam, callback)
    }

    fun getDInfo(
        callback: NetRequestCallback<HomeDInfoResponse>?,
    ): Any? {
        // Unlike its neighbours, this request sets neither an API host nor a thread type, so it
        // runs with whatever the builder uses by default.
        val netParam = NetParam.Builder().setPath("dInfo/index")
            .putParam("lat",
                LocationProvider.getInstance().lat)
            .putParam("lng",
                LocationProvider.getInstance().lng)
            .putParam("city_id",
                LocationProvider.getInstance().cityId)
            .build()
        return NetRequestManager.getInstance().request(netParam,
            callback)
    }

    /**
     * 获取首页礼物图标和文案
     */
    fun getRewardInfo(
        callback: NetRequestCallback<HomeRewardInfo>?,
    ): Any? {
        // send_time is the time provider's current time multiplied by 1000L, so a reading of 1700
        // is sent as 1700000. The resource name is fixed, so every call asks for the same banner
        // resource at the current location.
        val netParam = NetParam.Builder().setPath("dGetIndexActs/index")
            .setThreadType(ThreadType.WORKER)
            .putParam(
                "send_time",
                AppInfoProvider.getInstance().timeProvider.currentTime
                        * 1000L
            )
            .putParam(
                "resource_name",
                "d_swan_banner"
            )
            .putParam("lat",
                LocationProvider.getInstance().lat)
            .putParam("lng",
                LocationProvider.getInstance().lng)
            .putParam("city_id",
                LocationProvider.getInstance().cityId)
            .build()
        return NetRequestManager.getInstance().request(
            netParam,
            callback
        )
    }

    /**
     * 获取首页推荐广告牌状态
     */
    fun getHomeCard(
        callback: NetRequestCallback<HomeCardInfo>,
    ): Any? {
        // Sends only location and city to dGetHomeCard on the resolved API host, and the reply is
        // handled on a worker thread.
        val netParam = NetParam.Builder().setApiName(HostResolver.getInstance().getApiHost())
            .setPath("dGetHomeCard")
            .setThreadType(ThreadType.WORKER)
            .putParam("lat", LocationProvider.getInstance().lat)
            .putParam("lng", LocationProvider.getInstance().lng)
            .putParam("city_id", LocationProvider.getInstance().cityId)
            .build()
        return NetRequestManager.getInstance().request(netParam, callback)
    }

    fun getListenAssistant(
        dataTag: String?,
        callback: NetRequestCallback<HomeListenAssistant>?,
    ): Any? {
        // message_notice_status is sent as 1 when message notices are enabled and as 0 otherwise.
        val builder = NetParam.Builder().setApiName(HostResolver.getInstance().getApiHost())
            .setPath("dGetActivityInfo")
            .setThreadType(ThreadType.WORKER)
            .putParam("city_id", LocationProvider.getInstance().cityId)
            .putParam("lat", LocationProvider.getInstance().lat)
            .putParam("lng", LocationProvider.getInstance().lng)
            .putParam("data_tag", dataTag)
            .putParam("message_notice_status", if (MessageNoticeManager.getInstance().isMessageNoticeEnabled) 1 else 0)
        // dispatch_id is added only when PassportManager has a non-null, non-empty dispatch id.
        // With no such id, the parameter is left out of the request entirely rather than sent
        // blank.
        if (PassportManager.getInstance().dispatchId != null && !TextUtils.isEmpty(PassportManager.getInstance().dispatchId)){
            builder.putParam("dispatch_id", PassportManager.getInstance().dispatchId)
        }
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /**
     * Hits the same dGetActivityInfo path as getListenAssistant with the same location and
     * data_tag, but sends no notice status or dispatch id. The reply is parsed as HomeWaitSubsidy
     * instead.
     */
    fun getWaitSubsidy(dataTag: String?, callback: NetRequestCallback<HomeWaitSubsidy>?): Any? {
        val builder = NetParam.Builder().setApiName(HostResolver.getInstance().getApiHost())
            .setPath("dGetActivityInfo")
            .setThreadType(ThreadType.WORKER)
            .putParam("city_id", LocationProvider.getInstance().cityId)
            .putParam("lat", LocationProvider.getInstance().lat)
            .putParam("lng", LocationProvider.getInstance().lng)
            .putParam("data_tag", dataTag)
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    fun getBoomRangeList(
        callback: NetRequestCallback<HomeBoomRangeResponse>?,
    ): Any? {
        // Asks dGetBoomRangeList for the current city only. No coordinates are sent.
        val params = NetParam.Builder().setApiName(HostResolver.getInstance().getApiHost())
            .setPath("dGetBoomRangeList")
            .putParam("city_id", LocationProvider.getInstance().cityId)
            .setThreadType(ThreadType.WORKER)
            .build()
        return NetRequestManager.getInstance().request(params, callback)
    }

    /**
     * Sends the button status list as JSON to dUpdateDriverFeature/index on driverHostNew rather
     * than on the usual API host.
     */
    fun updateFeature(
        list: List<HomeListenAssistant.ButtonStatusInfo>?,
        callback: NetRequestCallback<BaseNetResponse>,
    ): Any? {
        runCatching {
            list?.get(0)?.status
        }
        // update_features is the list serialized to a string by Gson, so an empty list is sent as
        // "[]" and a null list as "null". The request goes out as POST_JSON, and the reply is
        // handled on a worker thread.
        val builder = NetParam.Builder().setApiName(HostResolver.getInstance().driverHostNew)
            .setPath("dUpdateDriverFeature/index")
            .setRequestType(NetRequestType.POST_JSON)
            .setThreadType(ThreadType.WORKER)
            .putParam("city_id", LocationProvider.getInstance().cityId)
            .putParam("update_features", Gson().toJson(list))
            .putParam("lat", LocationProvider.getInstance().lat)
            .putParam("lng", LocationProvider.getInstance().lng)
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /**
     * Collects device, business and screen details for the launch popup request. The chain ends in
     * build(), so the value named builder already holds the built NetParam when it is passed to
     * request. is_launch is sent as 1 on launch and as 0 otherwise. send_time is scaled by 1000 in
     * the same way as getRewardInfo. The request's return value is dropped, so this method returns
     * nothing.
     */
    fun getIndexPopup(
        isLaunch: Boolean,
        callback: NetRequestCallback<ArrayList<HomeBannerResponse.BannerItem>?>,
    ) {
        // The builder is passed to request without calling build(), unlike the other methods. The
        // raw callback is wrapped in HomeBannerCallback, which turns the response into the list of
        // banner items the caller expects.
        val builder = NetParam.Builder().setPath("dIndexPopup/index")
            .setThreadType(ThreadType.WORKER)
            .setRequestType(NetRequestType.POST)
            .putParam("resource_name", "d_swan_popup")
            .putParam("business_id", BusinessInfoProvider.getInstance().businessId)
            .putParam("coop_mode", BusinessInfoProvider.getInstance().coopMode)
            .putParam("phone", BusinessInfoProvider.getInstance().phone)
            .putParam("ip", DeviceUtils.getIpAddress(AppContextProvider.getInstance().appContext))
            .putParam("width", ImageOptions.getScreenWidth())
            .putParam("height", ImageOptions.getScreenHeight())
            .putParam("networkType",
                NetworkUtils.getNetworkType(AppContextProvider.getInstance().appContext))
            .putParam("send_time",
                AppInfoProvider.getInstance().timeProvider.currentTime
                        * 1000L)
            .putParam("car_type", BusinessInfoProvider.getInstance().carType)
            .putParam("city_id", LocationProvider.getInstance().cityId)
            .putParam("is_launch", if (isLaunch) 1 else 0)
            .putParam("lat", LocationProvider.getInstance().lat)
            .putParam("lng", LocationProvider.getInstance().lng)
            .build()
        //这里回调解析了一下
        NetRequestManager.getInstance()
            .request(builder, HomeBannerCallback(callback))
    }

    fun getRunningDispatchs(
        callback: NetRequestCallback<HomeDispatchGetRunningResponse>?,
    ): Any? {
        // Requests the running dispatches for the current city only, with the reply handled on a
        // worker thread.
        val params = NetParam.Builder().setApiName(HostResolver.getInstance().getApiHost())
            .setPath("dGetRunningDispatchs")
            .putParam("city_id", LocationProvider.getInstance().cityId)
            .setThreadType(ThreadType.WORKER)
            .build()
        return NetRequestManager.getInstance().request(params, callback)
    }

    fun getGeneralCallbackData(
        bizScene: Int, callback: NetRequestCallback<BaseNetResponse>,
    ): Any? {
        // bizScene is sent as-is as biz_scene. This request carries no location or city
        // parameters.
        val params = NetParam.Builder().setApiName(HostResolver.getInstance().getApiHost())
            .setPath("dGeneralCallbackData")
            .putParam("biz_scene", bizScene)
            .setThreadType(ThreadType.WORKER)
            .build()
        return NetRequestManager.getInstance().request(params, callback)
    }

}
