/*
 * Registers the app-wide dialog configuration with DialogManager and routes each dialog button
 * click to an action chosen by the button's integer action type. initDialogService must run before
 * dialogs can report intercepts or clicks. Its listener posts intercept parameters to the host API
 * along with the current city id, and it passes clicks to internalHandleButtonSchemeClick. That
 * dispatcher opens pages, starts verification flows, sends broadcasts or fires callback requests.
 * The private callback classes and helpers then decide whether the dialog is dismissed, the driver
 * is taken offline, or an error toast is shown.
 */
package com.peltelin.driver.app.third.dialog

import annotations.AnnotationMarker

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.fastjson.JSON
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.FaceVerifyApi
import com.didi.sdk.business.api.VerifyManager
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.MainPageRouter
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.api.ToolNavigator
import com.didi.sdk.business.api.UserSessionManager
import com.didi.sdk.business.api.WebPage
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.EndOffParams
import com.didi.sdk.business.core.home.api.TrackApi
import com.didi.sdk.business.core.home.api.TrackApiImpl
import com.didi.sdk.business.core.safety.api.SafetyBusinessService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.passport.PassportManager
import com.didi.sdk.foundation.tools.AppUtils2
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.calendar.CalendarEventParser
import com.didi.sdk.foundation.tools.calendar.CalendarWriter
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.AppInitializer
import com.didi.sdk.tools.utils.ktx.appContext
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.R
import com.peltelin.driver.app.HHDriverApplication
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.util.ArrivedInterceptUtil
import com.peltelin.driver.order_serving.serving.util.OperateUtils

import dh.ServingManager

import autograb.AutoGrabManager

import s40.DeviceInfo

import kotlin.jvm.internal.Ref

import dialog.DialogConfig

/**
 * Holds no state except the log TAG, so every call works only from the button info passed in and
 * from app-wide singletons.
 */
object DialogInitHelper {

    @JvmStatic
    @AnnotationMarker
    fun initDialogService(app: Application) {
        // Builds a config from the application and one listener, then hands it to
        // DialogManager.setup; dialogs use this listener for both intercept reports and button
        // clicks.
        val builder = DialogConfig.Builder()
            .app(app)
            .listener(object : DialogConfig.Listener {
                override fun onIntercept(params: Map<String, Any?>) {
                    // Sends the city id plus every intercept parameter to the host API on a worker
                    // thread; with a null callback, neither the response nor a failure is handled
                    // here.
                    val netParam = NetParam.Builder()
                        .setApiName(HostResolver.getInstance().getHost())
                        .setThreadType(ThreadType.WORKER)
                        .setTag("dInterceptNotice")
                        .putParam("city_id", LocationProvider.getInstance().cityId)
                        .putAllParams(params)
                        .build()
                    NetRequestManager.getInstance().sendRequest<BaseNetResponse>(netParam, null)
                }

                override fun onButtonClick(
                    activity: Activity,
                    buttonInfo: DialogInfo.DialogButtonInfo
                ) {
                    // Every button click goes straight to the dispatcher, together with the
                    // activity that showed the dialog, so actions that start screens have a
                    // context.
                    internalHandleButtonSchemeClick(activity, buttonInfo)
                }
            })
            .build()

        DialogManager.getInstance().setup(builder)
    }

    /**
     * Result handler for action 9: any nonzero fail code takes an online driver offline with
     * default end parameters; code 0, or a driver who is already offline, leaves the state
     * unchanged.
     */
    private fun endOnlineStateIfNeeded(failCode: Int) {
        if (failCode != 0 && OnlineStateBusinessService.getInstance().isOnline) {
            OnlineStateBusinessService.getInstance().endOnline(EndOffParams.defaultParams())
        }
    }

    /**
     * Used after voice verification in action 18; it marks the serving cancel processor as
     * cancelable.
     */
    private fun enableServingCancel(success: Boolean) {
        ServingManager.getInstance().cancelProcessor.setCancelable(true)
    }

    /**
     * Result handler for action 15: the driver goes offline only when the button lacks the ignore
     * flag, the face result is false and the driver is online. For example, flag unset, result
     * false and online leads to endOnline with defaults. A missing localBehaviorParams counts as
     * the flag being false.
     */
    private fun endOnlineStateAfterVerify(
        buttonInfo: DialogInfo.DialogButtonInfo,
        clickedButtonIndex: Int,
        isFaceVerifyResult: Boolean
    ) {
        val isDorvoNixVerifyErrorIgnore =
            buttonInfo.localBehaviorParams?.isDorvoNixVerifyErrorIgnore ?: false
        if (!isDorvoNixVerifyErrorIgnore && !isFaceVerifyResult && OnlineStateBusinessService.getInstance().isOnline) {
            OnlineStateBusinessService.getInstance().endOnline(EndOffParams.defaultParams())
        }
    }

    /**
     * Shared handler for the calendar write-back request. Any errno other than 0, including a null
     * response (null != 0 is true), shows the network error toast, and so does any transport
     * error.
     */
    private object CalendarCallback : NetRequestCallback<BaseNetResponse> {
        override fun onReceiveResponse(tag: String?, response: BaseNetResponse?) {
            AppLogger.logger().info(TAG, "calendarWriteCallback请求完成: $response")
            if (response?.errno != 0) {
                showCalendarNetworkError()
            }
        }

        override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
            AppLogger.logger().warn(TAG, "calendarWriteCallback请求失败: $response")
            showCalendarNetworkError()
        }
    }

    /**
     * Result handler for action 13; it keeps the clicked button so that its local behaviour flags
     * decide what happens after the callback request.
     */
    private class NetCallback(private val btnInfo: DialogInfo.DialogButtonInfo) :
        NetRequestCallback<BaseNetResponse> {
        /**
         * The response status is not inspected. If either the ignore flag or the net-error-dismiss
         * flag is set, dismissal depends on the separate direct-dismiss flag, and a callBackUrl
         * from extraInfo is opened afterwards. If neither flag is set, the dialog whose tag equals
         * the request tag is dismissed.
         */
        override fun onReceiveResponse(tag: String?, response: BaseNetResponse?) {
            val isDorvoNixVerifyErrorIgnore =
                btnInfo.localBehaviorParams?.isDorvoNixVerifyErrorIgnore ?: false
            val callbackNetErrDissDialogDirectly =
                btnInfo.localBehaviorParams?.isCallbackNetErrDissDialogDirectly ?: false
            if (isDorvoNixVerifyErrorIgnore || callbackNetErrDissDialogDirectly) {
                if (btnInfo.localBehaviorParams?.isDissDialogDirectly ?: false) {
                    DialogManager.getInstance().dissmissDialogByTag(tag)
                }
                // A missing extraInfo or callBackUrl ends the handler here; an empty string passes
                // this line and is filtered out by the check below.
                val callBackUrl =
                    btnInfo.extraInfo?.callBackUrl ?: return
                if (!callBackUrl.isNullOrEmpty()) {
                    PageRouter.getInstance().openUrl(null, callBackUrl)
                }
            } else {
                DialogManager.getInstance().dissmissDialogByTag(tag)
            }
        }

        /**
         * On a transport error the dialog is dismissed only when one of the two flags is set;
         * otherwise it stays open.
         */
        override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
            AppLogger.logger().warn(TAG, "buttonSchemeType is 13 -> onReceiveError ${btnInfo.callbackUrl}")
            val isDorvoNixVerifyErrorIgnore =
                btnInfo.localBehaviorParams?.isDorvoNixVerifyErrorIgnore ?: false
            val callbackNetErrDissDialogDirectly =
                btnInfo.localBehaviorParams?.isCallbackNetErrDissDialogDirectly ?: false
            if (isDorvoNixVerifyErrorIgnore || callbackNetErrDissDialogDirectly) {
                DialogManager.getInstance().dissmissDialogByTag(tag)
            }
        }
    }

    /**
     * Result handler for action 12. homeResult carries the event type only for logging, and
     * btnInfo.key doubles as the tag of the dialog to dismiss.
     */
    private class ServiceCallback(
        private val  homeResult : Ref.IntRef,
        private val btnInfo: DialogInfo.DialogButtonInfo
    ) : TrackApi.Callback {
        /**
         * On success the dialog is dismissed only when isDissDialogDirectly is set.
         */
        override fun onSuccess(result: Any?) {
            AppLogger.logger().info(TAG, "dain request success， code==" + homeResult.element)
            val isDissDialogDirectly = btnInfo.localBehaviorParams?.isDissDialogDirectly ?: false
            if (isDissDialogDirectly) {
                DialogManager.getInstance().dissmissDialogByTag(btnInfo.key)
            }
        }

        /**
         * Failure checks a different flag, so a button can close on success but stay open on
         * failure, or the reverse.
         */
        override fun onFail(e: Any?) {
            AppLogger.logger().info(TAG, "dain request fail， code==" + homeResult.element)
            val isCallbackNetErrDissDialogDirectly =
                btnInfo.localBehaviorParams?.isCallbackNetErrDissDialogDirectly ?: false
            if (isCallbackNetErrDissDialogDirectly) {
                DialogManager.getInstance().dissmissDialogByTag(btnInfo.key)
            }
        }

    }


    private fun showCalendarNetworkError() {
        showResultMessage(
            R.string.hh_main_calendar_network_error,
            false
        )
    }

    /**
     * Posts the button's callback parameters as a JSON body after whole-number floats are
     * normalised. Every failure path ends in the same network error toast: a thrown exception, a
     * null request tag or a later error callback.
     */
    private fun sendCalendarWrite(params: Map<String, Any?>) {
        try {
            // Copies the entries into an insertion-ordered map sized to the input, so keys keep
            // their order and the caller's map is not modified.
            val convertParam = LinkedHashMap<String, Any?>(params.size).let { map ->
                for (entry in params) {
                    var value: Any? = entry.value
                    // 整数值的浮点数转为 Long
                    if (value is Double) {
                        val d = value as Double?
                        if (!d!!.isInfinite() && !d.isNaN() &&
                            d.toDouble() % 1.0.toDouble() == 0.0
                        ) {
                            value = d.toLong()
                        }
                    } else if (value is Float) {
                        // Floats follow the same rule, so 2f becomes 2L; values of other types,
                        // including null, are copied unchanged.
                        val f = value as Float?
                        if (!java.lang.Float.isInfinite(f!!) && !java.lang.Float.isNaN(f) && f % 1f == 0f) {
                            value = f.toLong()
                        }
                    }
                    map[entry.key] = value
                }
                map
            }
            val netParam = NetParam.Builder()
                .setApiName(HostResolver.getInstance().getHost())
                .setTag("calendarWriteCallback")
                .setRequestType(NetRequestType.POST_JSON)
                .setThreadType(ThreadType.WORKER)
                .putAllParams(convertParam)
                .build()
            // A null request tag is treated as the request never being sent, so the error toast
            // appears at once instead of waiting for CalendarCallback.
            val requestTag = NetRequestManager.getInstance()
                .sendRequest(netParam, CalendarCallback)
            AppLogger.logger().info(TAG, "calendarWriteCallback已发起: requestTag=$requestTag")
            if (requestTag == null) {
                showCalendarNetworkError()
            }
        } catch (e: Throwable) {
            AppLogger.logger().warn(TAG, "calendarWriteCallback请求异常: $e")
            showCalendarNetworkError()
        }
    }

    private fun showAddReminderFailed() {
        showResultMessage(
            R.string.hh_main_add_reminder_failed,
            false
        )
    }

    /**
     * The success flag picks the success or the error style for the same string resource.
     */
    private fun showResultToast(success: Boolean, resId: Int) {
        if (success) {
            ToastHelper2.getInstance().showSuccess(resId)
        } else {
            ToastHelper2.getInstance().showError(resId)
        }
    }

    /**
     * The argument order is the reverse of showResultToast. Posting to the main thread lets
     * network callbacks call this from any thread.
     */
    private fun showResultMessage(resId: Int, success: Boolean) {
        Schedulers.runOnMain { showResultToast(success, resId) }
    }

    private const val TAG = "DialogInitHelper"

    /**
     * Dispatches on actionType; each branch runs on its own and returns nothing, and an
     * unrecognised type only logs a warning. Several branches read the current order from
     * ServingManager or OrderCache instead of from the button.
     */
    private fun internalHandleButtonSchemeClick(activity: Activity, butInfo: DialogInfo.DialogButtonInfo) {
        val buttonSchemeType = butInfo.actionType
        when (buttonSchemeType) {
            1 -> {
                val pageRouter = PageRouter.getInstance()
                val url = HostResolver.getInstance().getDefaultUrl()
                // Reads the serving order id, then builds the web page parameters from the id and
                // the product id as one query-style string.
                val oid = ServingManager.getInstance().currentOrder.orderId
                val builder = WebPage.WebPageParams.Builder()
                builder.url("oid=" + oid + "&product=" + AbTestConfig.getInstance().productId)
                pageRouter.openWebPage(activity, url, builder.build())
            }

            2 -> {
                // Shares the trip of the order currently being served, not a trip id from the
                // button.
                val tripId = ServingManager.getInstance().currentOrder.tripId
                SafetyBusinessService.getInstance().shareTrips(activity, tripId)
            }

            3 -> {
                // 3：开工
                AppLogger.logger().info("buttonSchemeType = 3：startOff")
                OnlineStateBusinessService.getInstance().startOff()
            }

            4 -> {
                // 4：收工
                val reason = butInfo.key
                // The button key is used as the end reason; a null or non-numeric key such as
                // "abc" becomes reason 0.
                val reasonInt = reason?.toIntOrNull() ?: 0
                OnlineStateBusinessService.getInstance()
                    .endOnline(EndOffParams.withReason(reasonInt))
            }

            5 -> {
                // A missing extraInfo or source gives source 0.
                val sourceType = butInfo.extraInfo?.modeSettingSource ?: 0
                AutoGrabManager.getInstance().setModeSource(sourceType)
            }

            6 -> {
                ServingManager.getInstance().finishServing()
            }

            // Without extraInfo nothing happens; the verify call gets no result callback, so its
            // outcome is not handled here.
            7 -> {
                // 7：人脸识别验证
                if (butInfo.extraInfo != null) {
                    val request = FaceVerifyApi.Request.Builder()
                        .bizCode(butInfo.extraInfo.bizCode)
                        .faceSessionId(butInfo.extraInfo.faceSessionId)
                        .build()
                    VerifyManager.getInstance().startFaceVerify(request, null)
                }
            }

            8 -> {
                // 8: 打开系统悬浮窗
                try {
                    // Opens the system overlay-permission screen for this package; if the activity
                    // cannot be started, a toast is shown and the error is logged instead of
                    // crashing.
                    val intent =
                        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    intent.data = Uri.parse("package:" + DeviceInfo.packageName())
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    ToastHelper2.getInstance()
                        .showToast(activity.getString(R.string.hh_main_open_sys_float_window_error))
                    AppLogger.logger()
                        .error(TAG, "Failed to performRequestFloatWindowPermission.", e)
                }
            }

            // Unlike 7, this path passes the session token and the debug flag, and on a nonzero
            // fail code it takes the driver offline through endOnlineStateIfNeeded.
            9 -> {
                // 9: 人脸确认逻辑
                if (butInfo.extraInfo != null) {
                    val params = FaceVerifyApi.Params()
                    params.bizCode = butInfo.extraInfo.bizCode
                    params.token = UserSessionManager.getInstance().token
                    params.greatId = butInfo.extraInfo.greatId
                    params.isDebug = AbTestConfig.getInstance().isDebuggable()
                    VerifyManager.getInstance().startVerify(params) { failCode: Int ->
                        endOnlineStateIfNeeded(failCode)
                    }
                }
            }

            -1 -> {
                // -1: 可识别的 scheme 交给导航处理，否则打开链接
                var uri: Uri? = null
                // Parse errors are swallowed and leave uri null; a null url or an unparsable one
                // makes the button do nothing.
                try {
                    uri = if (butInfo.url != null) Uri.parse(butInfo.url) else null
                } catch (e: Throwable) {
                }
                var naviInHost = false
                if (uri != null) {
                    val navigator = ToolNavigator.getInstance()
                    val scheme = uri.scheme
                    // A scheme the navigator supports is opened in-app; any other scheme goes
                    // through PageRouter with the raw url string.
                    if (navigator.isSupportedScheme(scheme) && scheme != null) {
                        navigator.open(uri)
                        naviInHost = true
                    }
                    if (!naviInHost) {
                        PageRouter.getInstance().openUrl(activity, butInfo.url)
                    }
                }
            }

            13 -> {
                // Only URLs that AppUtils2 accepts as http are requested; any other URL ends the
                // branch silently, with no log.
                if (!AppUtils2.isHttpUrl(butInfo.callbackUrl)) {
                    return
                }
                AppLogger.logger()
                    .info(TAG, "buttonSchemeType is 13, request url = " + butInfo.callbackUrl)
                run {
                    // 用本地定位信息填充回调参数
                    val callbackParam = butInfo.callbackParam
                    // Only keys already present in callbackParam are overwritten with local
                    // values, so a map without lat never gets one. Existing keys are replaced in
                    // place during iteration, and the same map is sent next.
                    if (callbackParam != null) {
                        for (key in callbackParam.keys) {
                            when (key) {
                                "city_id" -> callbackParam["city_id"] =
                                    LocationProvider.getInstance().cityId
                                "lng" -> callbackParam["lng"] = LocationProvider.getInstance().lng
                                "lat" -> callbackParam["lat"] = LocationProvider.getInstance().lat
                            }
                        }
                    }
                }
                val netParam = NetParam.Builder()
                    .setApiName(butInfo.callbackUrl)
                    .setThreadType(ThreadType.WORKER)
                    .putAllParams(butInfo.callbackParam)
                    .build()
                // The request tag that NetCallback later receives is used as the tag of the dialog
                // to dismiss.
                NetRequestManager.getInstance().sendRequest(netParam, NetCallback(butInfo))
            }

            14 -> {
                // 14: 再一次确认发送通知
                BroadcastUtil.sendBroadcast("action_pick_passenger_again_confirm")
            }

            15 -> {
                // 15: 收车人脸识别逻辑
                if (butInfo.extraInfo != null) {
                    val params = FaceVerifyApi.Params()
                    params.bizCode = butInfo.extraInfo.bizCode
                    params.token = UserSessionManager.getInstance().token
                    params.greatId = butInfo.extraInfo.greatId
                    params.isDebug = AbTestConfig.getInstance().isDebuggable()
                    VerifyManager.getInstance()
                        .startVerifyForCar(params) { failCode: Int, isFaceVerifyResult: Boolean ->
                            endOnlineStateAfterVerify(
                                butInfo,
                                failCode,
                                isFaceVerifyResult
                            )
                        }
                }
            }

            16 -> {
                // Clears the arrival intercept state held by ArrivedInterceptUtil.
                ArrivedInterceptUtil.resetIntercept()
            }

            17 -> {
                // 17: 操作按钮
                val currOrder = OrderCache.getInstance().activeOrder
                val oid = currOrder?.mOrderId
                // Stops with a log line when TextUtil reports the active order id as empty.
                if (TextUtil.isEmptyText(oid)) {
                    AppLogger.logger().info(" buttonSchemeType is 17，oid is null")
                    return
                }
                // The order id was checked as non-empty above, so requestVirtualPhone receives a non-empty
                // id.
                OperateUtils.getInstance().requestVirtualPhone(activity, currOrder.mOrderId)
            }

            18 -> {
                // 18 语音识别
                val voiceParams = FaceVerifyApi.VoiceParams()
                // A missing extraInfo still starts voice verification, with bizCode 0 and a null
                // session.
                voiceParams.bizCode = butInfo.extraInfo?.bizCode ?: 0
                voiceParams.voiceSession = butInfo.extraInfo?.voiceSessionId
                voiceParams.token = UserSessionManager.getInstance().getToken()
                VerifyManager.getInstance()
                    .startVoiceVerify(voiceParams) { success: Boolean ->
                        enableServingCancel(success)
                    }
            }

            19 -> {
            }

            20 -> {
                // 20 发送广播
                val extPrmsJsonStr = JSON.toJSONString(butInfo.extraParams)
                val bundle = Bundle()
                bundle.putString("extra_params", extPrmsJsonStr)
                val bIntent = Intent("action_order_bottom_click")
                bIntent.putExtra("extra_bundle_key", bundle)
                LocalBroadcastManager.getInstance(HHDriverApplication.getInstance())
                    .sendBroadcastSync(bIntent)
            }

            21 -> {
                // 21 创建日历事件
                val calendarParams =
                    CalendarEventParser.parse(butInfo.extraParams)
                val callbackParam = butInfo.callbackParam
                // Both the parsed calendar event and the callback params are required; if either
                // is missing, the add-reminder failure toast is shown and the branch stops.
                if (calendarParams == null || callbackParam == null) {
                    AppLogger.logger().warn(TAG, "添加日历参数无效")
                    showAddReminderFailed()
                    return
                }
                // The calendar config key is fetched first. The server is told through
                // sendCalendarWrite only when the fetch reports granted and the local calendar
                // write succeeds; otherwise the failure toast is shown.
                ConfigCenter2.getInstance().fetch(
                    ConfigCenter2.getInstance().getCalendarConfig().getKey(),
                    object : ConfigCenter2.Callback {
                        override fun onResult(granted: Boolean) {
                            if (granted && CalendarWriter.write(HHDriverApplication.getInstance(), calendarParams).isSuccess) {
                                sendCalendarWrite(callbackParam)
                            } else {
                                showAddReminderFailed()
                            }
                        }
                    }
                )
            }

            10 -> {
                AppInitializer.init(appContext, null)
            }
            11 -> {
                // Launches the main page only for a logged-in user when no BaseRawActivity is on
                // top, using the top activity from AppContextProvider; if there is no top
                // activity, nothing happens.
                if (UserSessionManager.getInstance().isLoggedIn() && BaseRawActivity.getTopActivity() == null) {
                    val topActivity = AppContextProvider.getInstance().getTopActivity()
                    if (topActivity != null) {
                        topActivity.startActivity(
                            MainPageRouter.getInstance().getLaunchIntent(topActivity)
                        )
                    }
                }
            }

            12 -> {
                val homeResult = Ref.IntRef()
                val code = butInfo.extraParams
                val event = code?.get("event_type")
                // event_type from extraParams is parsed as Int, so "5" gives 5 and a missing or
                // non-numeric value gives 0; the IntRef lets ServiceCallback log the same code.
                val eventEvent = event?.toIntOrNull() ?: 0
                homeResult.element = eventEvent
                // Reports the event for the current passport user; ServiceCallback then uses the
                // button's flags to decide whether to dismiss the dialog.
                TrackApiImpl.getInstance().sendWithRetry(
                    PassportManager.getInstance().userId,
                    homeResult.element,
                    ServiceCallback(homeResult,butInfo)
                )
            }

            else -> AppLogger.logger().warn(
                TAG, "无法识别的弹窗按钮scheme类型: $buttonSchemeType !!"
            )
        }
    }
}
