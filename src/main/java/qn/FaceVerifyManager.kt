package qn

import android.text.TextUtils

import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.DriverInfoProvider
import com.didi.sdk.business.api.FaceVerifyApi
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.LocationProvider
import com.didichuxing.diface.DiFace
import com.didichuxing.diface.DiFaceConfig
import com.didichuxing.diface.DiFaceParam
import com.didichuxing.diface.core.DiFaceResult

/**
 * The face check behind [FaceVerifyService]: a check runs in the face engine (DiFace) for the
 * driver's ticket unless the caller gives an access token, and its result is handed back as the
 * service's VerifyResult. The face and voice collection SDK is not part of this build: a
 * collection or a collection token is answered as not collected.
 */
object FaceVerifyManager {

    private const val TAG = "FaceVerifyManager -> "

    fun init(initParam: Any?) {
        DiFace.setHost(HostResolver.getInstance().host)
        DiFace.prepare()
    }

    fun startFaceVerify(param: FaceVerifyApi.VerifyParam, callback: FaceVerifyApi.VerifyResultListener?) {
        val config = DiFaceConfig.Builder()
            .context(AppContextProvider.getInstance().appContext)
            .debuggable(AbTestConfig.getInstance().isDebuggable)
            .build()
        DiFace.init(config)
        AppLogger.getInstance().info(TAG, "start. bizCode = " + param.bizCode)
        DiFace.start(buildDiFaceParam(param)) { result ->
            val verifyResult = toVerifyResult(result)
            if (verifyResult != null && callback != null) {
                callback.onResult(verifyResult)
            }
        }
    }

    private fun buildDiFaceParam(params: FaceVerifyApi.VerifyParam): DiFaceParam {
        val diFaceParam = DiFaceParam()
        diFaceParam.setBizCode(params.bizCode)
        val host = HostResolver.getInstance().host
        if (!TextUtils.isEmpty(host)) {
            diFaceParam.setHost(host)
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
        if (!TextUtils.isEmpty(params.guideNotesTitle) || !TextUtils.isEmpty(params.guideNotesContent)) {
            diFaceParam.setGuideNotes(params.guideNotesTitle, params.guideNotesContent)
        }
        LocationProvider.getInstance().getLocation()?.let {
            diFaceParam.setLatitude(it.latitude.toString())
            diFaceParam.setLongitude(it.longitude.toString())
        }
        return diFaceParam
    }

    private fun toVerifyResult(result: DiFaceResult?): FaceVerifyApi.VerifyResult? {
        if (result == null) {
            return null
        }
        val verifyResult = FaceVerifyApi.VerifyResult()
        verifyResult.sessionId = result.sessionId
        verifyResult.faceResultCode = result.faceResultCode()
        verifyResult.resultCode = result.resultCode.resultCode
        verifyResult.subCode = result.resultCode.subCode
        verifyResult.resultMessage = result.resultCode.resultMessage
        AppLogger.getInstance().debug(TAG, "result: " + verifyResult.resultCode + ", " + verifyResult.subCode + ", " + verifyResult.resultMessage)
        return verifyResult
    }

    fun isTokenInvalid(result: FaceVerifyApi.FaceResult?): Boolean {
        return result != null && result.resultCode == DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.resultCode
                && result.subCode == DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.subCode
    }

    fun isValidParam(data: FaceVerifyApi.VerifyParam?): Boolean {
        return data != null && !data.isSkipCheck
    }

    fun requestToken(param: FaceVerifyApi.FaceParam, callback: FaceVerifyApi.ErrorCallback?) {
        AppLogger.getInstance().warn(TAG, "no collection sdk: no face token. bizCode = " + param.bizCode)
        callback?.onError(FaceVerifyApi.RESULT_CODE_UNAVAILABLE)
    }

    fun collectFace(param: FaceVerifyApi.FaceParam, callback: FaceVerifyApi.CollectCallback?) {
        AppLogger.getInstance().warn(TAG, "no collection sdk: face not collected. bizCode = " + param.bizCode)
        callback?.onResult(FaceVerifyApi.RESULT_CODE_UNAVAILABLE, false)
    }

    fun collectAudio(param: FaceVerifyApi.AudioParam, callback: FaceVerifyApi.AudioCallback?) {
        AppLogger.getInstance().warn(TAG, "no collection sdk: voice not collected. bizCode = " + param.bizCode)
        callback?.onResult(false)
    }
}
