/*
 * Runs one face-verification flow at a time through a single shared instance. start checks the
 * request and asks the server for a session id when the caller gave none. It then passes a built
 * OneSdkParam to OneSdkBusiness.collect and turns the numeric result code it gets back into a
 * DiFaceResult. The callback field guards the flow: while it is non-null a new start is refused
 * unless isRepeatEntry lets the new caller take over, and deliverResult or exitSdk call it once
 * and clear it. initialize must run before getContext or isLogEnabled, because both read config
 * without a null check.
 */
package com.didichuxing.diface.core;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.diface.DiFace.IDiFaceCallback;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.utils.DiFaceApi;
import com.didichuxing.diface.utils.HttpUtil;

import logging.LogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import s40.DeviceInfo;

import network.RequestCallback;

import app.audio.listener.CollectCallback;

public class DiFaceFacade {

    public static final String[] FACE_PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] FACE_PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * Marked volatile so that the double-checked locking in getInstance never hands out a
     * reference to a half-built object.
     */
    public volatile static DiFaceFacade instance = null;

    public static DiFaceFacade getInstance() {
        if (instance == null) {
            synchronized (DiFaceFacade.class) {
                if (instance == null) {
                    instance = new DiFaceFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Filled by isRepeatEntry from the toggle's experiment parameter and kept between calls, so a
     * later check still uses the last parsed list even when the toggle is off.
     */
    public List<String> allowedPackages;
    public DiFaceConfig config;
    public boolean initialized = false;
    public String faceToken;
    public String sessionId;
    /**
     * exitSdk and deliverResult set processing back to false, and only exitSdk also clears
     * collecting.
     */
    public boolean collecting = false;
    public boolean processing = false;
    public boolean running = false;
    /**
     * Separate from callback; finishPending is the only method here that calls it and clears it.
     */
    public IDiFaceCallback pendingCallback;

    public String baseUrl;
    public String verifyModeText;
    /**
     * Stays at -1 until setVerifyMode is called.
     */
    public int verifyMode = -1;
    public int bizCode;
    public Map<String, Object> extras;
    public int retryCount;
    public IDiFaceCallback callback;

    public boolean debugEnabled = false;

    private DiFaceFacade() {
    }

    /**
     * A second call is ignored, even with a different config. Validation throws before initialized
     * is set, so a failed call can be retried.
     */
    public void initialize(DiFaceConfig config) {
        if (initialized) {
            return;
        }
        if (config == null || config.getContext() == null) {
            throw new RuntimeException("you can't initialize the diface sdk with empty config and context");
        }
        this.config = config;
        initialized = true;
    }

    public void initLogger() {
        LogManager.setLogger(new logger.DefaultLogger());
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    public Context getContext() {
        return getConfig().getContext();
    }

    public boolean isLogEnabled() {
        return getConfig().isLogEnabled() ;
    }


    public void setVerifyMode(int mode) {
        this.verifyMode = mode;
    }

    public int getVerifyMode() {
        return verifyMode;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }



    public String getFaceToken() {
        return faceToken;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public DiFaceConfig getConfig() {
        return config;
    }

    public boolean isCollecting() {
        return collecting;
    }

    public int getVerifyModeValue() {
        // verifyModeText must hold a decimal integer, otherwise Integer.valueOf throws
        // NumberFormatException.
        return Integer.valueOf(verifyModeText);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void logSessionId(String sessionId) {
        try {
            JSONObject param = new JSONObject();
            param.put("sid", sessionId);
        } catch (Throwable e) {

        }
    }

    /**
     * Counts base-10 digits by dividing by 10 until nothing is left, e.g. 1234 becomes 123, 12, 1,
     * 0, which gives 4. Zero or a negative number returns 0 because the loop never runs.
     */
    public final int countDigits(long number) {
        int count = 0;
        while (number > 0) {
            number = number / 10;
            count++;
        }
        return count;
    }

    public void start(DiFaceParam param, IDiFaceCallback callback) {
        // A null param is reported through the given callback, and the shared state is left as it
        // was.
        if (param == null) {
            callback.onResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
            return;
        }

        // When a repeat entry is allowed, the stored callback is dropped so the new caller
        // replaces it; the earlier caller will not receive the result of the flow already under
        // way.
        if(isRepeatEntry(param)) {
            this.callback = null;
        }

        // A pending callback means a flow is in progress, so the new caller gets ERROR_UNEXPECTED
        // and the running flow keeps its own callback and bizCode.
        if (this.callback == null) {
            this.bizCode = param.getBizCode();
            this.callback = callback;
        } else {
            callback.onResult(new DiFaceResult(DiFaceResult.ResultCode.ERROR_UNEXPECTED));
            return;
        }
        // A caller-supplied session id skips the network round trip and goes straight to
        // collection.
        if (!TextUtils.isEmpty(param.getSessionId())) {
            collectFace(param);
        } else {
            fetchSessionId(param);
        }
    }

    /**
     * Unlike deliverResult, this also clears collecting. The callback is called at most once
     * because it is nulled right after use.
     */
    public void exitSdk(DiFaceResult result) {
        processing = false;
        collecting = false;
        if (callback != null) {
            callback.onResult(result);
            callback = null;
        }
        new StringBuilder().append("exit sdk, face result code====").append(result.resultCode.getCode());
        Map<String, Object> params = new HashMap<>();
        if (result.data != null) {
            params.putAll(result.data);
        }
        params.put("code", result.resultCode.getCode());
        // Example: with a duration of 350 this produces "doCollect_350_ms_3_range", where 3 comes
        // from countDigits.
        params.put("wsgDuration", "doCollect_" + SecurityAccessWsgInterceptor.difaceGuideWsgDuration + "_ms_" + countDigits(SecurityAccessWsgInterceptor.difaceGuideWsgDuration) + "_range");
    }

    /**
     * Called by every outcome of fetchSessionId and collectFace. Clearing callback here is what
     * lets the next start go through.
     */
    public void deliverResult(DiFaceResult result) {
        processing = false;
        if (callback != null) {
            callback.onResult(result);
            callback = null;
        }

    }

    /**
     * Generates a fresh key for each request. The user info is sent encrypted with that key, and
     * the key itself goes out in encrypted form.
     */
    public final void fetchSessionId(final DiFaceParam param) {
        final byte[] sc = crypto.CryptoUtils.generateKey();
        String scText = crypto.CryptoUtils.encryptKey(sc);
        // The encrypted key is stored in DiFaceApi's extras under "sc" before the request is
        // issued.
        DiFaceApi.putExtra("sc", scText);
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("token", param.getAccessToken());
        data.put("bizCode", param.getBizCode());
        data.put("userInfoJson", crypto.CryptoUtils.encrypt(param.getUserInfo(), sc));
        // param's host takes precedence; baseUrl is used only when the host is empty.
        String url = HttpUtil.buildSessionIdUrl(TextUtils.isEmpty(param.getHost()) ? baseUrl : param.getHost());
        DiFaceApi.requestWithExtra(url, data, new RequestCallback<SessionIdResult>() {

            // Both onFailure and onError end the flow with FAILED_PARAM_INCORRECT and never reach
            // collectFace.
            @Override
            public void onFailure(int errno, String msg) {
                deliverResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
            }

            @Override
            public void onError(int errno, String msg) {
                deliverResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));

            }

            @Override
            public void onSuccess(SessionIdResult result) {
                new StringBuilder().append("fetch sessionId ok, sessionId=").append(result.sessionId);
                // Stored on param because collectFace reads it from there, and on the singleton so
                // that getSessionId returns it.
                param.setSessionId(result.sessionId);
                DiFaceFacade.getInstance()
                        .setSessionId(result.sessionId);
                collectFace(param);
            }
        });
    }

    /**
     * Returns true only when a callback is pending, the stored bizCode is non-zero and differs
     * from the new one, the device package name is non-empty, and that name is in allowedPackages.
     * Example: pending bizCode 5, new bizCode 7, package listed gives true; the same bizCode gives
     * false.
     */
    public final boolean isRepeatEntry(DiFaceParam param){
        if (callback != null && bizCode != 0 && param.getBizCode() != bizCode) {
            if (TextUtils.isEmpty(DeviceInfo.getPackageName())){
                return false;
            }
            // The toggle defaults to off. When it is off or has no experiment, allowedPackages
            // keeps its previous value, which may be null.
            IToggle oneSDKRepeatEntry = Apollo.getToggle("OneSDK_Repeat_Entry", false);
            if (oneSDKRepeatEntry != null && oneSDKRepeatEntry.allow()) {
                IExperiment experiment = oneSDKRepeatEntry.getExperiment();
                if (experiment != null) {
                    String packageName = experiment.getParam("packageName", "");
                    allowedPackages = ApolloHolder.parseCommaList(packageName);
                }
            }

            if (allowedPackages != null && allowedPackages.size() > 0) {
                if (allowedPackages.contains(DeviceInfo.getPackageName())){
                    return true;
                }
            }
        }
        return false;

    }

    public final void collectFace(final DiFaceParam param) {
        // An empty usage description is replaced by a fixed default text. The host falls back to
        // baseUrl in the same way as in fetchSessionId.
        OneSdkParam oneSdkParam = new OneSdkParam.Builder()
                .setBizCode(param.getBizCode())
                .setUsageDescription(TextUtils.isEmpty(param.getUsageDescription()) ? "用于人脸识别，确认用户身份" : param.getUsageDescription())
                .setIdentity(param.getRealName(), param.getIdCardNumber())
                .setSessionId(param.getSessionId())
                .setToken(param.getAccessToken())
                .setBizType(BIZ_TYPE.TYPE_FACE)
                .setTestMode(false)
                .setBaseUrl(TextUtils.isEmpty(param.getHost()) ? baseUrl : param.getHost())
                .setVersion(param.getVersion())
                .setErrorPageTitle(param.getErrorPageTitle())
                .setErrorPageButtonText(param.getErrorPageButtonText())
                .setExtraParams(param.getExtraParams())
                .setSceneType(param.getSceneType())
                .build();
        rw.OneSdkBusiness.collect(oneSdkParam, new CollectCallback() {
            @Override
            public void onResult(CollectResult result) {
                // Each known code maps to one ResultCode. 800000 and any unlisted code both end as
                // ERROR_UNEXPECTED, so every path calls deliverResult exactly once.
                if (result.code == 100000) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.SUCCESS));
                } else if (result.code == 100001) {
                    // For 100001, 100002 and 100004 the same code splits into two outcomes
                    // depending on whether result.message contains a fixed marker text; these
                    // three codes are the only places message is read.
                    if (result.message.contains("白名单")){
                        deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.SUCCESS_ACCORDDING_APOLLO));
                    }else {
                        deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_COMPARE_FAILED));
                    }
                } else if (result.code == 100002) {
                    if (result.message.contains("系统异常")){
                        deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
                    }else {
                        deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_OVER_TIMES));
                    }
                } else if (result.code == 100003) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_USER_INFO_NOT_COMPELETE));
                } else if (result.code == 100004) {
                    if (result.message.contains("失败次数过多")){
                        deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_OVER_TIMES));
                    }else {
                        deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.ERROR_UNEXPECTED));
                    }
                } else if (result.code == 100020) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE));
                } else if (result.code == 999999) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
                } else if (result.code == 700001) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.USER_CANCEL));
                } else if (result.code == 700002) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.USER_PERMISSION_NOT_GRANTED));
                }else if (result.code == 700003) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
                } else if (result.code == 700004 || result.code == 700005){
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));
                } else if (result.code == 700010) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_SDK_NOT_INITIALIZED));
                } else if (result.code == 700013){
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_ALPHA_SDK));
                } else if (result.code == 700201) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_FACE_AGREEMENT_DENY));
                } else if (result.code == 700202) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_APPEAL_UNDERWAY));
                } else if (result.code == 700203) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_APPEAL_FAILED));
                } else if (result.code == 700106) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_APPEAL_NET_ERROR));
                } else if (result.code == 700204) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED));
                } else if (result.code == 700205) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_APPEAL_SUCCESS_CAN_RETRY));
                } else if (result.code == 700206) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.FAILED_TIME_OUT_EXIT));
                } else if (result.code == 700207) {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.USER_CANCEL));
                }  else if(result.code == 800000){
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.ERROR_UNEXPECTED));
                } else {
                    deliverResult(new DiFaceResult(result.oneId, DiFaceResult.ResultCode.ERROR_UNEXPECTED));
                }
            }
        });
    }


    /**
     * Works like deliverResult but on the separate pendingCallback and running fields. It leaves
     * callback untouched, so it does not unblock start.
     */
    public void finishPending(DiFaceResult result) {
        running = false;
        if (pendingCallback != null) {
            pendingCallback.onResult(result);
            pendingCallback = null;
        }

    }
}
