/*
 * Runs a slider captcha flow: init stores the application context, and startVerify checks its
 * parameters and state, gets a captcha token from a per-app-and-scene cache or from the risk
 * gateway, then launches HMSliderVerifyAct with it. pendingCallback holds the caller of the
 * verification in flight; startVerify refuses a new one while it is set, and finishVerify delivers
 * to it and clears it. prefetchToken warms up ahead of time by creating a shared WebView on the
 * main looper, requesting a token, caching it and loading the captcha page with it. Early exits
 * and config failures are recorded through HmVerifyTracker, and every result passed to
 * deliverResult also releases HmResourceInterceptor.
 */
package c40;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.onehybrid.FusionEngine;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyAct;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyData;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyModule;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import s40.DeviceInfo;
import rpc.RiskGateway;
import d40.HmVerifyTracker;
import d40.HmResourceInterceptor;
import slider.VerifyCallback;

public class VerifyManager {
    /**
     * Application context set once by init; while it is null, startVerify reports NOT_INIT and
     * prefetchToken does nothing.
     */
    public static Context appContext;
    /**
     * Non-null while a verification started with a callback is running; finishVerify sets it back
     * to null.
     */
    public static VerifyCallback pendingCallback;
    /**
     * Tokens keyed by getCacheKey, filled by prefetchToken and by startVerify's network path, and
     * never removed here, so later calls for the same app and scene reuse them.
     */
    public static Map<String, String> tokenCache = new ConcurrentHashMap<>();
    /**
     * Shared by every WebPreloadHandler, so at most one preload WebView is created.
     */
    private static WebView preloadedWebView;

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Runs its work on the looper it is given; prefetchToken passes the main looper.
     */
    public static class WebPreloadHandler extends Handler {
        /**
         * Stays null unless preloadPage's task ran with the toggle on. Both methods post to the
         * same handler, so preloadPage's task runs before any later loadCaptchaPage task.
         */
        public WebView webView = null;

        public WebPreloadHandler(@NonNull Looper tagLooper) {
            super(tagLooper);
        }

        public void preloadPage() {
            post(new Runnable() {
                @Override
                public void run() {

                    boolean allow;

                    try {
                        // Any failure reading the toggle is treated as off, which skips
                        // preloading.
                        allow = Apollo.getToggle("slider_verify_preload", false).allow();
                    } catch (Throwable e) {
                        allow = false;
                        e.printStackTrace();
                    }

                    // the page is preloaded only while the toggle is on
                    if (!allow){
                        return;
                    }

                    try {
                        // A WebView created by an earlier handler is reused instead of building a
                        // second one.
                        if (preloadedWebView != null) {
                            webView = preloadedWebView;
                            return;
                        }
                        webView = new WebView(getAppContext());
                        // Stored before configuration, so a failure further down still leaves it
                        // as the shared instance.
                        preloadedWebView = webView;
                        WebSettings settings = webView.getSettings();
                        settings.setDomStorageEnabled(true);
                        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                        settings.setJavaScriptEnabled(true);
                        webView.setWebViewClient(new WebViewClient() {
                            @Nullable
                            @Override
                            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                                // Older overload: the interceptor's response is served when it
                                // returns one; a null response falls back to normal loading.
                                WebResourceResponse interceptResponse = new HmResourceInterceptor().shouldInterceptRequest(getAppContext(), url);
                                if (interceptResponse != null) {
                                    return interceptResponse;
                                }
                                return super.shouldInterceptRequest(view, url);
                            }

                            @Nullable
                            @Override
                            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                                // Only GET requests are offered to the interceptor; every other
                                // method loads normally.
                                String method = request.getMethod().toUpperCase();
                                if (method.equals("GET")) {
                                    Uri uri = request.getUrl();
                                    if (uri != null) {
                                        String url = uri.toString();
                                        WebResourceResponse interceptResponse = new HmResourceInterceptor().shouldInterceptRequest(getAppContext(), url);
                                        if (interceptResponse != null) {
                                            return interceptResponse;
                                        }
                                    }
                                }
                                return super.shouldInterceptRequest(view, request);
                            }
                        });
                        // Loads the bare page without a query; loadCaptchaPage reloads it later
                        // with the token and language.
                        webView.loadUrl(VerifyUrls.H5);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
        }

        public void loadCaptchaPage(final String appId, final String userLanguage) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        // For example, appId "t1" and language "en" load H5 +
                        // "?appid=t1&userLanguage=en"; the values are appended exactly as given.
                        webView.loadUrl(VerifyUrls.H5 + "?appid=" + appId + "&userLanguage=" + userLanguage);
                    }
                }
            });
        }
    }


    /**
     * Only the first call has effect; later calls return at once, even with a different context.
     */
    public static void init(@NonNull Context ctx) {
        if (appContext != null){
            return;
        }
        if (ctx == null) {
            throw new NullPointerException("context is null when init HMVerify");
        }
        // The application context is kept rather than the passed one, so the static field does not
        // hold the caller's own context.
        appContext = ctx.getApplicationContext();
        FusionEngine.registerModule("DiSliderVerifyModule", HMSliderVerifyModule.class);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * For example, bizAppId "a1" and sceneId "s2" give the key "a1_s2".
     */
    public static String getCacheKey(HMSliderVerifyParam parameter) {
        return parameter.bizAppId + "_" + parameter.sceneId;
    }

    public static Map getTokenCache() {
        return tokenCache;
    }

    /**
     * Example: subcode 1 with message "m" gives {"subcode":1,"message":"m"}.
     */
    public static String buildErrorJson(int subcode, String msg) {
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("subcode", subcode);
            errorJson.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorJson.toString();
    }

    public static void finishVerify(HMSliderVerifyData data) {
        // Clearing afterwards lets the next startVerify pass its reentry check.
        deliverResult(data, pendingCallback);
        pendingCallback = null;
    }

    public static void deliverResult(HMSliderVerifyData data, VerifyCallback callback) {
        if (callback != null) {
            callback.onResult(data);
        }
        // Runs even when there is no callback, so each finished attempt releases the interceptor.
        HmResourceInterceptor.release();
    }

    public static void prefetchToken(final HMSliderVerifyParam parameter) {
        if (getAppContext() == null) {
            return;
        }
        final String requestId = newRequestId();
        // A new handler is made per call, but the WebView it ends up with is the shared one.
        WebPreloadHandler webPreloadHandler = new WebPreloadHandler(Looper.getMainLooper());
        webPreloadHandler.preloadPage();

        // A copy, so later changes to the caller's object do not reach the async callback.
        final HMSliderVerifyParam verifyParameter = parameter == null ? null : new HMSliderVerifyParam(parameter);
        if (verifyParameter == null || TextUtils.isEmpty(verifyParameter.bizAppId) || TextUtils.isEmpty(verifyParameter.sceneId)) {
            return;
        }
        // The token request is sent only after the parameter checks; the page preload above runs
        // even when they fail.
        applyAppId(verifyParameter.bizAppId, verifyParameter.sceneId, verifyParameter.sid, requestId, new RpcService.Callback<String>() {
            private boolean called = false;

            @Override
            public void onSuccess(@Nullable String s) {
                // Only the first onSuccess is handled; errors, missing data and failures are all
                // ignored without a result.
                if (called) return;
                called = true;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject result = new JSONObject(s);
                        JSONObject appidResult = result.optJSONObject("data");
                        if (appidResult == null) {
                            return;
                        }
                        int resultCode = appidResult.optInt("code");
                        // 100000 is the success code in the response's inner data object; the
                        // token is its "data" string.
                        if (100000 == resultCode) {
                            String token = appidResult.optString("data");
                            getTokenCache().put(getCacheKey(verifyParameter), token);
                            webPreloadHandler.loadCaptchaPage(token, verifyParameter.lang);
                        }
                    } catch (Throwable t) {}
                }
            }

            @Override
            public void onFailure(@NonNull IOException e) {
            }
        });
    }

    /**
     * Steps run in a fixed order: tracking entry, parameter check, init check, reentry check,
     * recording the callback, then the cached or network token. Each early exit tracks the exit
     * code and, if a callback is given, delivers the same code.
     */
    public static void startVerify(final HMSliderVerifyParam parameter, @Nullable final VerifyCallback callback) {
        final HMSliderVerifyParam verifyParameter = parameter == null ? null : new HMSliderVerifyParam(parameter);
        final String requestId = newRequestId();

        // Entry is tracked before validation, so even null or invalid parameters are recorded.
        HmVerifyTracker.trackEnterSdk(verifyParameter, requestId);
        if (verifyParameter == null || TextUtils.isEmpty(verifyParameter.bizAppId) || TextUtils.isEmpty(verifyParameter.sceneId)) {
            HmVerifyTracker.trackExit(verifyParameter, requestId, ResultCodes.INVALID_PARAM, "参数错误");
            if (callback != null) {
                deliverResult(new HMSliderVerifyData.Builder().setCode(ResultCodes.INVALID_PARAM).setMessage("参数错误").build(), callback);
            }
            return;
        }

        if (getAppContext() == null) {
            HmVerifyTracker.trackExit(verifyParameter, requestId, ResultCodes.NOT_INIT, "未初始化");
            if (callback != null) {
                deliverResult(new HMSliderVerifyData.Builder().setCode(ResultCodes.NOT_INIT).setMessage("未初始化").build(), callback);
            }
            return;
        }

        // A verification already in flight makes this call fail with REENTRY; the running one
        // keeps its callback.
        if (pendingCallback != null) {
            HmVerifyTracker.trackExit(verifyParameter, requestId, ResultCodes.REENTRY, "重复拉起验证码");
            if (callback != null) {
                deliverResult(new HMSliderVerifyData.Builder().setCode(ResultCodes.REENTRY).setMessage("重复拉起验证码").build(), callback);
            }
            return;

        }
        // Must be set before the request starts, because finishVerify reads this field from the
        // async callbacks.
        pendingCallback = callback;

        // A cache hit skips the network request and opens the activity at once.
        String cachedToken = tokenCache.get(getCacheKey(verifyParameter));
        if (!TextUtils.isEmpty(cachedToken)) {
            HMSliderVerifyAct.start(getAppContext(), verifyParameter, requestId, cachedToken);
            return;
        }

        applyAppId(verifyParameter.bizAppId, verifyParameter.sceneId, verifyParameter.sid, requestId, new RpcService.Callback<String>() {
            private boolean called = false;

            @Override
            public void onSuccess(@Nullable String s) {
                if (called) return;
                called = true;
                if (TextUtils.isEmpty(s)) {
                    handleParseError();
                    return;
                }
                String token;
                try {
                    JSONObject result = new JSONObject(s);

                    int apiCode = result.optInt("apiCode");
                    // A non-200 apiCode is only tracked; parsing still goes on to the data object.
                    if (200 != apiCode) {
                        String apiMsg = result.optString("apiMsg");
                        HmVerifyTracker.trackGetConfig(verifyParameter, requestId, apiCode, apiMsg);
                    }

                    JSONObject appidResult = result.optJSONObject("data");
                    if (appidResult == null) {
                        handleParseError();
                        return;
                    }
                    int resultCode = appidResult.optInt("code");
                    // Same success code as in prefetchToken; any other code is a configuration
                    // error.
                    if (100000 == resultCode) {
                        token = appidResult.optString("data");
                    } else {
                        String resultMsg = appidResult.optString("message");
                        HmVerifyTracker.trackGetConfig(verifyParameter, requestId, resultCode, resultMsg);
                        HmVerifyTracker.trackExit(verifyParameter, requestId, ResultCodes.CONFIG_ERROR, buildErrorJson(resultCode, resultMsg));
                        // The server's own code and message go to the caller, while tracking
                        // records CONFIG_ERROR with them as the subcode.
                        finishVerify(new HMSliderVerifyData.Builder().setCode(resultCode).setMessage(resultMsg).build());
                        return;
                    }
                } catch (Throwable t) {
                    handleParseError();
                    return;
                }
                HmVerifyTracker.trackGetConfig(verifyParameter, requestId, 100000, "成功");
                getTokenCache().put(getCacheKey(verifyParameter), token);
                HMSliderVerifyAct.start(getAppContext(), verifyParameter, requestId, token);
            }

            // Covers an empty body, a missing data object and any exception while parsing; the
            // caller gets CONFIG_ERROR, and tracking logs USER_CANCEL as subcode.
            private void handleParseError() {
                HmVerifyTracker.trackGetConfig(verifyParameter, requestId, ResultCodes.USER_CANCEL, "data解析失败");
                HmVerifyTracker.trackExit(verifyParameter, requestId, ResultCodes.CONFIG_ERROR, buildErrorJson(ResultCodes.USER_CANCEL, "data解析失败"));
                finishVerify(new HMSliderVerifyData.Builder().setCode(ResultCodes.CONFIG_ERROR).setMessage("data解析失败").build());
            }

            @Override
            public void onFailure(@NonNull IOException e) {
                // A network failure is tracked with subcode 1 and reported to the caller as
                // CONFIG_ERROR.
                HmVerifyTracker.trackGetConfig(verifyParameter, requestId, 1, "网络异常");
                HmVerifyTracker.trackExit(verifyParameter, requestId, ResultCodes.CONFIG_ERROR, buildErrorJson(1, "网络异常"));
                finishVerify(new HMSliderVerifyData.Builder().setCode(ResultCodes.CONFIG_ERROR).setMessage("网络异常").build());
            }
        });
    }

    /**
     * Sends bizAppId and sceneId plus an extraData JSON string of SDK, app and device details, the
     * sid and the request id, to the captcha appid apply endpoint on HOST.
     */
    public static void applyAppId(String bizAppId, String sceneId, String hmSid, String requestId, RpcService.Callback<String> callback) {
        RiskGateway riskGateway = new RpcServiceFactory(getAppContext()).create(RiskGateway.class, VerifyUrls.HOST + "sec/risk-gateway/common/risk_captcha_appid_apply?apiVersion=1.0.0");
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("bizAppId", bizAppId);
        objectMap.put("sceneId", sceneId);

        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo.put("sdkVersion", "1.0.6");
            // Each device field uses the context-free DeviceInfo variant when init has not run.
            extraInfo.put("appVersion", getAppContext() != null ? DeviceInfo.getAppVersion(getAppContext()) : DeviceInfo.getAppVersion());
            extraInfo.put("sysVersion", getAppContext() != null ? DeviceInfo.getSysVersion(getAppContext()) : DeviceInfo.getSysVersion());
            extraInfo.put("packageName", getAppContext() != null ? DeviceInfo.getPackageName(getAppContext()) : DeviceInfo.getPackageName());
            extraInfo.put("system", "Android");
            extraInfo.put("model", getAppContext() != null ? DeviceInfo.getModel(getAppContext()) : DeviceInfo.getModel());
            extraInfo.put("brand", getAppContext() != null ? DeviceInfo.getBrand(getAppContext()) : DeviceInfo.getBrand());
            extraInfo.put("channel", 1);
            extraInfo.put("accessType", "SDK");
            extraInfo.put("sid", hmSid);
            extraInfo.put("rid", requestId);
        } catch (Throwable t) {
        }

        // If filling extraInfo threw, the fields added so far are still sent.
        objectMap.put("extraData", extraInfo.toString());

        riskGateway.request(objectMap, null, callback);
    }
}
