/*
 * Wraps a face verification SDK (DiFace) and a collection SDK behind one object. init points both
 * SDKs at the configured host and initializes SdkEntry and CollectorSdk, which the later calls
 * then use. requestToken launches a component through SdkEntry, while collectFace and collectAudio
 * build a OneSdkParam and go through CollectorSdk.collect. startFaceVerify configures DiFace and
 * builds its parameters, then routes the result through handleFaceResult, which converts it,
 * reports it and forwards it. Every call reads host, appId and statListener fresh from BusinessEnv
 * rather than caching them.
 */
package faceverify

import annotations.Keep as Keep2

import android.content.Context
import android.text.TextUtils

import androidx.annotation.NonNull

import com.didi.safety.onesdk.BIZ_TYPE
import com.didi.safety.onesdk.CollectResult
import com.didi.safety.onesdk.OneSdkParam
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.DriverInfoProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.AppContextProvider as AppRuntime
import com.didi.sdk.business.api.BusinessEnv
import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.FaceVerifyApi
import com.didi.sdk.business.api.LocationInfo2
import com.didi.sdk.business.api.LocationProvider
import com.didichuxing.diface.DiFace
import com.didichuxing.diface.DiFaceConfig
import com.didichuxing.diface.DiFaceParam
import com.didichuxing.diface.core.DiFaceResult

import a2.ComponentRequest as BrickRequest
import velsaza.VelsaZa as SdkEntry
import rw.OneSdkBusiness as CollectorSdk

import org.json.JSONObject

/**
 * 统一提供人脸识别与采集SDK的接口入口
 */
object FaceVerifyHelper {

    private const val TAG = "FaceVerifyHelper -> "
    /**
     * This is the resultCode value that isServerError matches, and it is also the code handed to
     * statListener.reportError.
     */
    internal const val FACE_RESULT_CODE_SERVER_ERROR = 3

    /**
     * The host is set on each SDK before that SDK's prepare or init call.
     */
    fun init(@NonNull context: Context) {
        // 初始化人脸sdk
        DiFace.setHost(BusinessEnv.instance.config.host)
        DiFace.prepare()
        // 初始化工作采集sdk
        SdkEntry.instance.setCustomHost(BusinessEnv.instance.config.host)
        SdkEntry.instance.init(context)
        CollectorSdk.initialize(context)
    }

    @Keep2
    @JvmOverloads
    fun requestToken(params: FaceVerifyApi.CollectParams, callback: FaceVerifyApi.TokenCallback? = null) {
        // Token, greatId and host travel to the launched component as one JSON object.
        val innerParams = JSONObject()
        innerParams.put("token", params.token)
        innerParams.put("greatId", params.greatId)
        innerParams.put("host", BusinessEnv.instance.config.host)
        val request = BrickRequest.Builder(AppRuntime.getInstance().appContext)
            .setParams(innerParams)
            .build()
        // The status code goes to statListener, keyed by bizCode and greatId, before the caller's
        // callback runs. With a null callback, only the report happens. The lambda's second
        // argument is ignored.
        SdkEntry.instance.launchBrick(request) { code, _ ->
            BusinessEnv.instance.config.statListener?.reportCode(params.bizCode, code, params.greatId)
            callback?.onResult(code)
        }
    }

    @Keep2
    @JvmOverloads
    fun collectFace(params: FaceVerifyApi.CollectParams, callback: FaceVerifyApi.CollectCallback? = null) {
        // Face collection passes greatId as the session and fixes the type to TYPE_CAR_FACE.
        val param = OneSdkParam.Builder()
            .greatId(params.greatId)
            .bizCode(params.bizCode)
            .token(params.token)
            .bizType(BIZ_TYPE.TYPE_CAR_FACE)
            .host(BusinessEnv.instance.config.host)
            .build()
        CollectorSdk.collect(param) { collectResult ->
            notifyCollectResult(params, callback, collectResult)
        }
    }

    @Keep2
    @JvmOverloads
    fun collectAudio(params: FaceVerifyApi.AudioParams, callback: FaceVerifyApi.AudioCallback? = null) {
        // voiceSession goes into the greatId slot. Unlike collectFace, nothing is reported to
        // statListener, and the callback receives only the success flag.
        val param = OneSdkParam.Builder()
            .greatId(params.voiceSession)
            .bizCode(params.bizCode)
            .token(params.token)
            .bizType(BIZ_TYPE.TYPE_AUDIO)
            .host(BusinessEnv.instance.config.host)
            .build()
        CollectorSdk.collect(param) { result ->
            if (callback != null) {
                callback.onResult(result.isSuccess)
            }
        }
    }

    @Keep2
    @JvmOverloads
    fun startFaceVerify(params: FaceVerifyApi.FaceStartParams, callback: FaceVerifyApi.FaceVerifyCallback? = null) {
        // DiFace.init runs on every start with the application context and the debug flag from
        // AbTestConfig, so the config is in place before DiFace.start.
        val config = DiFaceConfig.Builder()
            .context(AppRuntime.getInstance().appContext)
            .debuggable(AbTestConfig.getInstance().isDebuggable)
            .build()
        DiFace.init(config)
        AppLogger.getInstance().info(TAG, "start. bizCode = " + params.bizCode)
        DiFace.start(buildDiFaceParam(params)) { result ->
            handleFaceResult(params, callback, result)
        }
    }

    /**
     * Optional fields are set only when non-empty, so otherwise DiFaceParam keeps its own
     * defaults. TextUtils.isEmpty treats null as empty. For example, a null accessToken makes the
     * driver ticket the token instead.
     */
    private fun buildDiFaceParam(params: FaceVerifyApi.FaceStartParams): DiFaceParam {
        val diFaceParam = DiFaceParam()
        diFaceParam.setAppId(BusinessEnv.instance.config.appId)
        diFaceParam.setBizCode(params.bizCode)
        if (!TextUtils.isEmpty(BusinessEnv.instance.config.host)) {
            diFaceParam.setHost(BusinessEnv.instance.config.host)
        }
        if (!TextUtils.isEmpty(params.accessToken)) {
            diFaceParam.setAccessToken(params.accessToken)
        } else {
            diFaceParam.setAccessToken(DriverInfoProvider.getInstance().ticket)
        }
        diFaceParam.setSessionId(params.sessionId)
        if (!TextUtils.isEmpty(params.userInfo)) {
            diFaceParam.setUserInfo(params.userInfo)
        }
        // Guide notes are sent when either part is non-empty, and both parts are passed even if
        // one is empty.
        if (!TextUtils.isEmpty(params.guideNotesTitle) || !TextUtils.isEmpty(params.guideNotesContent)) {
            diFaceParam.setGuideNotes(params.guideNotesTitle, params.guideNotesContent)
        }
        // When no coordinate is available, latitude and longitude stay unset. Otherwise both are
        // sent as decimal strings.
        val c: LocationInfo2.Coordinate? = LocationProvider.getInstance().getCoordinate()
        c?.let {
            diFaceParam.setLatitude(it.latitude.toString())
            diFaceParam.setLongitude(it.longitude.toString())
        }
        return diFaceParam
    }

    private fun handleFaceResult(params: FaceVerifyApi.FaceStartParams,
                                 callback: FaceVerifyApi.FaceVerifyCallback?,
                                 result: DiFaceResult?) {
        // A null SDK result ends here, with no report and no callback. Past this line result is
        // non-null, because toFaceResult returns null only for null input, which is what the !!
        // relies on.
        val faceResult = toFaceResult(result) ?: return
        // This report runs for every non-null result, whatever its codes. The server-error report
        // below is sent in addition to it.
        reportFailure(params.bizCode, result!!.sessionId, faceResult)
        if (isServerError(faceResult)) {
            BusinessEnv.instance.config.statListener?.reportError(params.bizCode, FACE_RESULT_CODE_SERVER_ERROR, result.sessionId)
        }
        if (callback != null) {
            callback.onResult(faceResult)
        }
    }

    /**
     * This copies the SDK result into the API type. When the nested resultCode is null,
     * resultCode, subCode and resultMessage keep FaceResult's defaults and only the null case is
     * logged.
     */
    private fun toFaceResult(result: DiFaceResult?): FaceVerifyApi.FaceResult? {
        if (result != null) {
            val faceResult = FaceVerifyApi.FaceResult()
            faceResult.sessionId = result.sessionId
            faceResult.faceResultCode = result.faceResultCode()
            val resultCode = result.resultCode
            if (resultCode != null) {
                faceResult.resultCode = resultCode.resultCode
                faceResult.subCode = resultCode.subCode
                faceResult.resultMessage = resultCode.resultMessage
                AppLogger.getInstance().debug(TAG, "result: " + resultCode.resultCode + ", " + resultCode.subCode + ", " + resultCode.resultMessage)
            } else {
                AppLogger.getInstance().debug(TAG, "result: null")
            }
            return faceResult
        }
        return null
    }

    private fun reportFailure(bizCode: Int, sessionId: String?, faceResult: FaceVerifyApi.FaceResult) {
        BusinessEnv.instance.config.statListener?.reportFailure(bizCode, sessionId, faceResult)
        // The remote config switch gates only the event tracking. The statListener report above
        // always happens when a listener exists.
        val luxConfig = ConfigManager.getInstance().get("hhdriver_face_verify_stat")
        if (luxConfig.isEnabled) {
            val reportMap = mapOf(
                "session_id" to sessionId,
                "uni_code" to faceResult.faceResultCode,
                "result_code" to faceResult.resultCode,
                "sub_code" to faceResult.subCode,
                "result_message" to faceResult.resultMessage
            )
            EventTracker.getInstance().track("hh_face_verify_fail_bt", reportMap)
        }
    }

    private fun notifyCollectResult(params: FaceVerifyApi.CollectParams,
                                    callback: FaceVerifyApi.CollectCallback?,
                                    result: CollectResult) {
        // isIgnoreResultNotify suppresses only the statListener report. The callback still
        // receives both the code and the success flag.
        if (!params.isIgnoreResultNotify) {
            BusinessEnv.instance.config.statListener?.reportCode(params.bizCode, result.code, params.greatId)
        }
        if (callback != null) {
            callback.onResult(result.code, result.isSuccess)
        }
    }

    /**
     * A null result counts as not a server error.
     */
    fun isServerError(result: FaceVerifyApi.FaceResult?): Boolean {
        return result != null && result.resultCode == FACE_RESULT_CODE_SERVER_ERROR
    }

    /**
     * Both resultCode and subCode must equal those of USER_TOKEN_INVALIDATE. A matching resultCode
     * with a different subCode returns false.
     */
    fun isTokenInvalid(result: FaceVerifyApi.FaceResult?): Boolean {
        return result != null && result.resultCode == DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.resultCode && result.subCode == DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.subCode
    }

    /**
     * Null params default to skipping the check, so the result is true.
     */
    fun isSkipCheck(params: FaceVerifyApi.FaceStartParams?): Boolean {
        return params?.isSkipCheck ?: true
    }

}
