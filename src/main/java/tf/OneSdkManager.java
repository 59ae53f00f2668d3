/*
 * Holds the SDK's process-wide state in static fields and routes the end of a collection run back
 * to the caller. An exit goes from exitAndCallbackBiz through dispatchResult, which lets an
 * optional DeviceWrapper act first. It then reaches finishWithResult, which reports, ends the
 * audio listeners, clears per-run state and posts a CollectResult to the pending callback on the
 * main handler. URLs are built from host and serverBaseUrl, and localized strings come from a
 * Context built from sdkParam.locale and cached until the run's state is cleared. initialize must
 * run first so that appContext is set. The log uploader and shared preferences are created on
 * first use, and LogBuilder collects a timestamped trace that exitAndCallbackBiz reports for some
 * face flows and then empties.
 */
package tf;

import ag.HostParser;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.biometric.AUTHENTICATION_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.report.OneSDKLogBeanForcarface;
import com.didi.safety.onesdk.report.OnesdkLogBean;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.logupload2.LogUploader;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import f00.DetectionManager;
import f00.PluginLoader;
import f00.SessionCache;
import f00.SharedPrefsHelper;

import ag.PathUtils;

import gg0.SecurityNative;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import s40.DeviceInfo;

import app.audio.listener.CollectCallback;
import app.audio.listener.OneAudioListener;
import app.audio.listener.ResultCode;

public class OneSdkManager {
    /**
     * Set to false by finishWithResult; isOneAudioProcessing reads it only while isInitialized
     * holds.
     */
    public static AtomicBoolean mOneAudioProcessing = new AtomicBoolean(false);
    /**
     * finishWithResult empties this list before calling onProcessEnd on a copy, so a listener is
     * dropped once a run ends and must be added again for a later run.
     */
    public static List<OneAudioListener> mOneAudioListeners = new ArrayList<>();

    /**
     * Application context kept by initialize; while it is null, isInitialized is false and
     * getResourceRoot returns null.
     */
    public static Context appContext;
    /**
     * Copied into the global biometric CollectResult, where null or empty becomes "0".
     */
    public static String processType;
    /**
     * Together with appContext this decides isInitialized; clearState and finishWithResult set it
     * back to null.
     */
    public static com.didi.safety.onesdk.business.FaceBusiness bizConfig;
    /**
     * Read once by finishWithResult and nulled there, so each setPendingCallback yields at most
     * one result.
     */
    public static CollectCallback pendingCallback;
    public static String userId;
    public static boolean debugMode;
    /**
     * Volatile so the double-checked creation in getLogManager publishes a fully built uploader.
     */
    public static volatile LogUploader logManager;
    public static String sdkKey;
    public static OneSdkParam sdkParam;
    public static String sdkVersion;
    /**
     * Only stored and read back here; localized strings take their locale from sdkParam.locale,
     * not from this field.
     */
    public static String language = null;
    /**
     * Holds the HostParser form of the value given to setHost; host() falls back to a fixed
     * default while it is empty.
     */
    public static String host;
    /**
     * When set, dispatchResult hands the result to it first, and it is cleared once it lets the
     * result through.
     */
    public static DeviceWrapper deviceWrapper;
    /**
     * Volatile for the same double-checked creation as logManager, in getSharedPreferences.
     */
    public static volatile SharedPrefsHelper sharedPreferences;
    public static JSONObject h5Params;
    /**
     * When this and alivePlan are both 6, finishWithResult marks the result's source as "1";
     * otherwise the source is "0".
     */
    public static int productType;
    /**
     * When true, finishWithResult reports every non-success code through reportExit before
     * anything else.
     */
    public static boolean errorReportEnabled;
    public static String videoEncodeSize;
    public static String videoEncodeTime;
    /**
     * setServerBaseUrl keeps it either empty or ending in "/", so buildApiUrl can append a path
     * without a slash.
     */
    public static String serverBaseUrl;
    public static boolean suppressToast;
    /**
     * 人脸活体计划，便于上报日志
     */
    public static int alivePlan = -1;
    public static long skipTime = -1;

    /**
     * Shared trace buffer; clearState empties it, and exitAndCallbackBiz empties it after any
     * report.
     */
    public static LogBuilder logBuilder =new LogBuilder();

    /** A collection runs (from collect until its result is handed back). */
    public static volatile boolean processing;
    /** Where the run's tracking logs are reported. */
    public static String reportUrl;
    /** The algorithm models' config that the model service answered last. */
    public static String modelConfig;
    /** Whether the cached models are dropped off the main thread when the run starts. */
    public static boolean clearModelAsync;

    /**
     * In global biometric exits, any value other than BIOMETRIC is tracked as isDowngrade 1; it is
     * also copied into the biometric CollectResult.
     */
    public static AUTHENTICATION_TYPE authenticationType = AUTHENTICATION_TYPE.BIOMETRIC;

    /** The face step of the running face run (a Bioassay), null when none runs. */
    public static Object bioassayInstance;

    public static Object getBioassayInstance() {
        return bioassayInstance;
    }

    public static void setBioassayInstance(Object bioassay) {
        bioassayInstance = bioassay;
    }

    public static boolean isProcessing() {
        return processing;
    }

    public static void setProcessing(boolean processing) {
        OneSdkManager.processing = processing;
    }

    public static void setReportUrl(String reportUrl) {
        OneSdkManager.reportUrl = reportUrl;
    }

    public static void updateModelConfig(String modelConfig) {
        OneSdkManager.modelConfig = modelConfig;
    }

    public static void setClearModelAsync(boolean clearModelAsync) {
        OneSdkManager.clearModelAsync = clearModelAsync;
    }

    /** Drops (null) or replaces the models kept in memory. */
    public static void setCachedModel(String modelData) {
        jz.ModelDataManager.getInstance().setModelData(modelData);
    }

    /** A new run: what the steps of the last one handed each other goes, and its face plan. */
    public static void resetSession() {
        // Clears what the steps handed each other, then sets alivePlan back to -1, so log params
        // of the new run carry no old plan.
        SessionCache.getInstance().clear();
        resetAlivePlan();
    }

    /** The last run's state goes: its business, page texts, H5 params and log. */
    public static void clearState() {
        localizedContext = null;
        bizConfig = null;
        h5Params = null;
        // Empties the shared trace without replacing the LogBuilder, so any reference held
        // elsewhere stays valid.
        logBuilder.setLength(0);
    }

    public static void setH5Params(JSONObject h5Params) {
        OneSdkManager.h5Params = h5Params;
    }

    public static void setSuppressToast(boolean suppressToast) {
        OneSdkManager.suppressToast = suppressToast;
    }

    public static boolean encrypt = true;

    public static void setHost(String host) {
        // The parsed host is stored, while the tracked event carries the raw value as given.
        OneSdkManager.host = HostParser.parse(host);
        Map<String, Object> params = new HashMap<>();
        params.put("host_origin", host);
        Omega.trackEvent("pub_sstg_onesdk_host_en", buildLogParams(params));
    }


    /**
     * Appends to the uploader, which getLogManager creates on first use if needed.
     */
    public static void recordLog(String logTrace) {
        getLogManager().appendTrace(logTrace);
    }


    public static void setDebugMode(boolean debugMode) {
        OneSdkManager.debugMode = debugMode;
    }

    public static void setErrorReportEnabled(boolean errorReportEnabled) {
        OneSdkManager.errorReportEnabled = errorReportEnabled;
    }

    public static void setSdkParam(OneSdkParam sdkParam) {
        OneSdkManager.sdkParam = sdkParam;
    }

    public static void setSdkVersion(String sdkVersion) {
        OneSdkManager.sdkVersion = sdkVersion;
    }

    public static JSONObject getH5Params() {
        return h5Params;
    }

    public static void setProductType(int productType) {
        OneSdkManager.productType = productType;
    }

    /**
     * False while no sdkParam is set.
     */
    public static boolean isCameraPermissionBackloaded() {
        return sdkParam != null && sdkParam.cameraPermissionBackloaded;
    }


    public static void initPlugins(Context context) {
        PluginLoader.setPluginPath(PathUtils.getPluginPath(context));
    }


    public static void setLanguage(String language) {
        OneSdkManager.language = language;
    }

    public static void initNative() {
        // Passes appContext, so this must follow initialize or the native side gets null.
        SecurityNative.init(appContext);
    }


    /**
     * An empty or null host gives the fixed default, which ends in "/".
     */
    public static String host() {
        return TextUtils.isEmpty(host) ? "https://gateway.example/" : host;
    }

    public static String sdkHost() {
        // Empty string when there is no sdkParam or its host is null; never null.
        return sdkParam == null ? "" : (sdkParam.host != null ? sdkParam.host : "");
    }

    /**
     * Null for null or empty input; one leading slash is dropped so that, with a host ending in
     * "/", "/a/b" and "a/b" both give host + "a/b".
     */
    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        if ('/' != url.charAt(0))
            return host() + url;
        return host() + url.substring(1);
    }

    public static CameraController getCameraController() {
        return CameraController.getInstance();
    }

    public static OneSdkParam getSdkParam() {
        return sdkParam;
    }

    public static String getLanguage() {
        return language;
    }

    public static boolean isOneAudioProcessing() {
        // Also requires appContext and bizConfig, so the flag reads false after finishWithResult
        // nulls bizConfig.
        return isInitialized() && mOneAudioProcessing.get();
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static String buildApiUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        if ('/' != url.charAt(0))
            return getApiBaseUrl() + url;
        return getApiBaseUrl() + url.substring(1);
    }

    /**
     * Builds a new BuryPoint each call; without sdkParam its id, token, biz code and cards are
     * left at the Builder's defaults.
     */
    public static BuryPoint buildBuryPoint() {
        BuryPoint.Builder builder = new BuryPoint.Builder();
        if (sdkParam != null) {
            builder.oneId = sdkParam.oneId;
            builder.token = sdkParam.token;
            builder.bizCode = sdkParam.bizCode;
            builder.cardArray = sdkParam.cardArray;
        }
        return new BuryPoint(builder);
    }

    public static com.didi.safety.onesdk.business.FaceBusiness getBizConfig() {
        return bizConfig;
    }

    public static void setBizConfig(com.didi.safety.onesdk.business.FaceBusiness bizConfig) {
        OneSdkManager.bizConfig = bizConfig;
    }

    public static String getSdkKey() {
        return sdkKey;
    }

    public static void setSdkKey(String sdkKey) {
        OneSdkManager.sdkKey = sdkKey;
    }

    /**
     * result must not be null, as its code is read at once. The audio flag and listeners are
     * handled first, then per-run state is cleared, and the callback is posted last.
     */
    public static void finishWithResult(final ResultCode result, JSONObject data) {
        if (errorReportEnabled && ResultCode.SUCCESS.code != result.code) {
            buildBuryPoint().reportExit(result.code);
        }

        // The flag is cleared before listeners run, so any check made from onProcessEnd sees no
        // audio run.
        mOneAudioProcessing.getAndSet(false);
        if (!mOneAudioListeners.isEmpty()) {
            List<OneAudioListener> listeners = new ArrayList<>(mOneAudioListeners);
            mOneAudioListeners.clear();
            for (OneAudioListener listener : listeners) {
                listener.onProcessEnd();
            }
        }
        mOneAudioProcessing.getAndSet(false);
        if (!mOneAudioListeners.isEmpty()) {
            List<OneAudioListener> listeners = new ArrayList<>(mOneAudioListeners);
            mOneAudioListeners.clear();
            for (OneAudioListener listener : listeners) {
                listener.onProcessEnd();
            }
        }
        // Run state is cleared before the result is posted, so the callback sees bizConfig null
        // and isInitialized false; the session cache is emptied as well.
        processing = false;
        bioassayInstance = null;
        getLogManager().flush();
        OneSdkManager.localizedContext = null;
        OneSdkManager.bizConfig = null;
        OneSdkManager.h5Params = null;
        SessionCache.getInstance().clear();
        // Without a pending callback the result goes nowhere after cleanup.
        if (pendingCallback != null) {
            final CollectResult collectResult;
            // With no sdkParam, the plain result is built.
            if (sdkParam != null && BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC == OneSdkManager.sdkParam.bizType) {
                // Global biometric runs go through buildCollectResult, which may remap the code
                // and also sets processType and authenticationType.
                collectResult = buildCollectResult(result, data);
            } else {
                collectResult = new CollectResult(result.code, result.message, data);
            }
            if (sdkParam != null)
                collectResult.setOneId(sdkParam.oneId);

            // Only productType 6 together with alivePlan 6 gives source "1"; every other pair
            // gives "0".
            if (productType == 6 && alivePlan == 6) {
                collectResult.source = "1";
            } else {
                collectResult.source = "0";
            }

            // The callback is captured and the field cleared before posting, so a
            // setPendingCallback that happens before the post runs is not overwritten by this
            // result.
            final CollectCallback callback = pendingCallback;
            pendingCallback = null;
            d00.HandlerHolder.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(collectResult);
                }
            });
        }
    }


    public static int getProductType() {
        return productType;
    }

    /**
     * serverBaseUrl wins when non-empty; otherwise host(), with its default.
     */
    public static String getApiBaseUrl() {
        return TextUtils.isEmpty(serverBaseUrl) ? host() : serverBaseUrl;
    }

    public static void setServerBaseUrl(String serverBaseUrl) {
        if (TextUtils.isEmpty(serverBaseUrl) || '/' == serverBaseUrl.charAt(serverBaseUrl.length() - 1)) {
            OneSdkManager.serverBaseUrl = serverBaseUrl;
        } else {
            OneSdkManager.serverBaseUrl = serverBaseUrl + "/";
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Where the resource packs put their files on disk: the app's files (null before initialize). */
    public static String getResourceRoot() {
        // The files directory path of the application context.
        return appContext == null ? null : appContext.getFilesDir().getPath();
    }

    /**
     * Exit order: tracker and trace, detection stop, camera release, success side effects, the
     * exit event, then dispatchResult.
     */
    public static void exitAndCallbackBiz(final ResultCode result, JSONObject data) {
        cf.ExitTracker.getInstance().onExit(result, buildBuryPoint());
        // The trace is reported only in the global face flow with plan 4 or 10; elsewhere it is
        // just discarded below.
        if (OneSdkManager.isGlobalFaceAliveFlow()) {
            logBuilder.appendText("->exitAndCallbackBiz,")
                    .appendText("code=");
            // A null result is written as code 0 here, although later steps read result.code
            // directly.
            if (result != null) {
                logBuilder.appendInt(result.code);
            } else {
                logBuilder.appendInt(0);
            }
            String body = logBuilder.toString();
            // Only the last 51200 characters are kept: a 60000-character trace loses its first
            // 8800.
            if (body != null && body.length() > 51200) {
                body = body.substring(body.length() - 51200);
            }

            OneSdkManager.buildBuryPoint().reportTrace(body);

        }
        logBuilder.setLength(0);

        // Detection stops before the camera is released.
        DetectionManager.getInstance().stop();
        //关闭相机
        CameraController cameraController = getCameraController();
        // With no controller, the last recorded camera state and error are reported instead of a
        // release.
        if (null == cameraController) {
            (buildBuryPoint()).reportCameraState(CameraController.getLastState(), CameraController.getLastError());
        } else {
            cameraController.release();
        }

        // On success a toast appears unless suppressed, and a worker thread sets the stored count
        // "enCalculationCount" plus the bizType ordinal back to 0.
        if (result.code == ResultCode.SUCCESS.code) {
            if (!suppressToast) {
                ToastHelper.showShortInfo(getAppContext(), getLocalizedString(R.string.safety_onesdk_upload_success));
            }
            if (sdkParam != null && sdkParam.bizType != null) {
                d00.HandlerHolder.getWorkerHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        getSharedPreferences()
                                .putInt("enCalculationCount" + getOneSdkParam().bizType.ordinal(), 0)
                                .apply();
                    }
                });
            }
        }
        Map params = new HashMap();
        params.put("code", result.code);
        // For OCR, one event is sent per card type, reusing one map whose ocr_type is overwritten
        // each time; an empty card list sends none.
        if (OneSdkManager.sdkParam != null && OneSdkManager.sdkParam.bizType == BIZ_TYPE.TYPE_OCR && OneSdkManager.sdkParam.cardArray != null) {
            List<String> imageTypeList = OneSdkManager.sdkParam.cardArray;
            for (int index = 0; index < imageTypeList.size(); index++) {
                params.put("ocr_type", imageTypeList.get(index));
                Omega.trackEvent("pub_sstg_onesdk_ex", buildLogParams(params));
            }
        } else if (OneSdkManager.sdkParam != null && OneSdkManager.sdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC) {
            // 0 while authenticationType is still BIOMETRIC, 1 for any other type.
            params.put("isDowngrade", authenticationType == AUTHENTICATION_TYPE.BIOMETRIC ? 0 : 1);
            // subCode and subMessage are copied only when present; any error reading them is
            // ignored and the event still goes out.
            if (null != data) {
                try {
                    if (data.has("subCode")) {
                        params.put("subCode", data.get("subCode"));
                    }
                    if (data.has("subMessage")) {
                        params.put("subMessage", data.get("subMessage"));
                    }
                } catch (Throwable t) {
                    // do nothing
                }
            }
            Omega.trackEvent("pub_sstg_onesdk_ex", buildLogParams(params));
        } else {
            Omega.trackEvent("pub_sstg_onesdk_ex", buildLogParams(params));
        }

        // Runs last, after every report and cleanup step above.
        dispatchResult(result, data);
    }

    /** Starts the capture or read step of a collect run's card, over the guide page it is given. */
    public interface Collector {
        /**
         * cardIndex picks the card; retry marks a new attempt at the same card.
         */
        void startCollect(int cardIndex, android.app.Activity activity, boolean retry);
    }

    public static Collector collector;

    /** The collect run's steps, as the page hosting the run's cards set them (none: no collect run). */
    public static Collector getCollector() {
        return collector;
    }

    public static void setCollector(Collector collector) {
        OneSdkManager.collector = collector;
    }

    /** The camera engine of the capture page that runs now (none: no capture page). */
    public static CameraEngine engine;

    public static CameraEngine getEngine() {
        return engine;
    }

    public static void setEngine(CameraEngine engine) {
        OneSdkManager.engine = engine;
    }

    /**
     * finishWithResult consumes it; set it before the run ends or the result is dropped.
     */
    public static void setPendingCallback(CollectCallback callback) {
        pendingCallback = callback;
    }

    /**
     * Created once under the class lock with the name "onesdk_sp"; needs appContext to be set
     * first.
     */
    public static SharedPrefsHelper getSharedPreferences() {
        if (sharedPreferences == null) {
            synchronized (OneSdkManager.class) {
                if (sharedPreferences == null) {
                    sharedPreferences = new SharedPrefsHelper(getAppContext(), "onesdk_sp");
                }
            }
        }
        return sharedPreferences;
    }

    /**
     * 海外人脸特定流程是否开始
     *
     * @return true：开始了 false：没开始
     */
    public static boolean isGlobalFaceAliveFlow() {
        // False whenever the remote switch is off; otherwise it needs a global face run with
        // alivePlan 4 or 10.
        if (!ApolloHolder.isColorfulLogReport()) {
            return false;
        }
        return (sdkParam != null && BIZ_TYPE.TYPE_GLOBAL_FACE == OneSdkManager.sdkParam.bizType
                && (4 == alivePlan || 10 == alivePlan));
    }


    /**
     * The application context is stored rather than the given one, so an Activity passed here is
     * not held.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        oz.ContextHolder.setApplicationContext(context);
        DeviceInfo.init(context);
        f00.SdkInitializer.init();
    }

    /**
     * Base fields come first and the caller's entries are copied last, so the caller can override
     * any of them. Any throw stops the filling: with a null bizType, ordinal() fails and the map
     * goes back holding channel, sdk_version and biz_code only.
     */
    public static Map<String, Object> buildLogParams(Map<String, Object> params) {
        Map<String, Object> logParams = new HashMap<>();
        logParams.put("channel", "1");
        try {
            logParams.put("sdk_version", getSdkVersion());
            // 检测类型
            if (getSdkParam() != null) {
                logParams.put("biz_code", getSdkParam().bizCode);
                logParams.put("biz_type", getSdkParam().bizType.ordinal());
                logParams.put("oneid", getSdkParam().oneId);
                // alive_plan is added only for face and global face runs.
                if (BIZ_TYPE.TYPE_FACE == getSdkParam().bizType || BIZ_TYPE.TYPE_GLOBAL_FACE == getSdkParam().bizType) {
                    logParams.put("alive_plan", alivePlan);
                }
            }
            // Device fields are read through the context when one is set, else through
            // DeviceInfo's no-argument forms.
            if (getAppContext() != null) {
                logParams.put("model", DeviceInfo.getModel(getAppContext()));
                logParams.put("brand", DeviceInfo.getBrand(getAppContext()));
                logParams.put("os_version", DeviceInfo.getOsVersion(getAppContext()));
                logParams.put("app_version", DeviceInfo.getAppVersion(getAppContext()));
                logParams.put("package_name", DeviceInfo.getPackageName(getAppContext()));
            } else {
                logParams.put("model", DeviceInfo.getModel());
                logParams.put("brand", DeviceInfo.getBrand());
                logParams.put("os_version", DeviceInfo.getOsVersion());
                logParams.put("app_version", DeviceInfo.getAppVersion());
                logParams.put("package_name", DeviceInfo.getPackageName());
            }

            // 额外参数
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    logParams.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable tr) {

        }
        return logParams;
    }

    /**
     * The id is also pushed to the log uploader, together with the current encrypt flag, so later
     * uploads carry it.
     */
    public static void setUserId(String userId) {
        OneSdkManager.userId = userId;
        // 同步设置日志用户id
        getLogManager().setUserId(userId);
        // 同步设置日志参数
        getLogManager().setLogParams(userId, encrypt);
    }

    public static String getUserId() {
        return userId;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Double-checked creation; the uploader is built with a null argument and then kept for the
     * whole process.
     */
    public static LogUploader getLogManager() {
        if (null == logManager) {
            synchronized (OneSdkManager.class) {
                if (null == logManager) {
                    logManager = new LogUploader(null);
                }
            }
        }
        return logManager;
    }

    /**
     * True only after initialize and once a business config is set; finishWithResult makes it
     * false again.
     */
    public static boolean isInitialized() {
        return appContext != null && bizConfig != null;
    }

    /**
     * Exits with no extra data; the exit event then carries only the code and base fields.
     */
    public static void exitAndCallback(ResultCode result) {
        exitAndCallbackBiz(result, null);
    }

    /**
     * With a wrapper set, the result reaches finishWithResult only when the wrapper runs the given
     * Runnable, which first clears the wrapper so the next exit goes straight through.
     */
    public static void dispatchResult(final ResultCode result, final JSONObject data) {
        if (deviceWrapper == null) {
            notifyResult(result, data);
        } else {
            deviceWrapper.handleResult(result, data, new Runnable() {
                @Override
                public void run() {
                    replaceDeviceWrapper(null);
                    notifyResult(result, data); // 执行原本的回调
                }
            });
        }
    }

    public static void setDeviceWrapper(DeviceWrapper deviceWrapper) {
        replaceDeviceWrapper(deviceWrapper);
    }

    public static DeviceWrapper replaceDeviceWrapper(DeviceWrapper deviceWrapper) {
        // Returns the value just assigned.
        return OneSdkManager.deviceWrapper = deviceWrapper;
    }

    public static void notifyResult(ResultCode result, JSONObject jsonObject) {
        // Just forwards to finishWithResult.
        finishWithResult(result, jsonObject);
    }

    /**
     * @param resId String的资源id
     * @return 应用当前语言环境下的String值
     */
    public static String getLocalizedString(@StringRes int resId) {
        // The localized context is built once from sdkParam.locale and reused until clearState or
        // finishWithResult nulls it, so a locale change during a run has no effect. Any error, or
        // no locale, falls back to the app's own resources.
        if (sdkParam != null && !TextUtils.isEmpty(sdkParam.locale)) {
            try {
                if (localizedContext == null) {
                    Configuration config = new Configuration(appContext.getResources().getConfiguration());
                    config.setLocale(LocaleUtils.parseLocale(getSdkParam().locale));
                    localizedContext = appContext.createConfigurationContext(config);
                }

                if (localizedContext != null) {
                    return localizedContext.getResources().getString(resId);
                } else {
                    return getAppContext().getResources().getString(resId);
                }
            } catch (Throwable e) {
                return getAppContext().getResources().getString(resId);
            }
        } else {
            return getAppContext().getResources().getString(resId);
        }
    }

    /**
     * Cache filled by getLocalizedString or getLocalizedFormat; nulling it forces a rebuild from
     * the current locale.
     */
    public static Context localizedContext;

    /**
     * @param resId String的资源id
     * @param args String拼接参数
     * @return 应用当前语言环境下的String值
     */
    public static String getLocalizedFormat(@StringRes int resId, Object... args) {
        // Reads sdkParam without a null check, so sdkParam must be set before calling; format args
        // are passed to getString.
        if (TextUtils.isEmpty(getSdkParam().locale)) {
            return getAppContext().getResources().getString(resId, args);
        }
        try {
            if (localizedContext == null) {
                Configuration config = new Configuration(appContext.getResources().getConfiguration());
                config.setLocale(LocaleUtils.parseLocale(getSdkParam().locale));
                localizedContext = appContext.createConfigurationContext(config);
            }

            if (localizedContext != null) {
                return localizedContext.getResources().getString(resId, args);
            } else {
                return getAppContext().getResources().getString(resId, args);
            }
        } catch (Throwable e) {
            // Any error falls back to the app's resources with the same args.
            e.printStackTrace();
            return getAppContext().getResources().getString(resId, args);
        }
    }

    /**
     * With no camera controller the callback gets STATE_EXCEPTION at once and nothing is
     * encrypted.
     */
    public static void encryptBytes(byte[] bytes, int quality, String filePath, ff.EncryptCallback callback) {
        if (getCameraController() == null) {
            callback.onResult(ResultCode.STATE_EXCEPTION);
            return;
        }
        getCameraController().encryptImage(bytes, quality, filePath, callback);
    }

    public static OneSdkParam getOneSdkParam() {
        return sdkParam;
    }

    public static String getEncodedDeviceInfo() {
        try {
            // The native device info is URL-encoded as UTF-8; on failure the error is reported and
            // its message is returned in place of the info.
            return URLEncoder.encode(SecurityNative.getDeviceInfo(true), "UTF-8");
        } catch (Throwable e) {
            buildBuryPoint().reportError(e.getMessage());
            return e.getMessage();
        }
    }

    public static CollectResult buildCollectResult(ResultCode result, JSONObject data) {
        int code = result.code;
        String msg = result.message;
        // Codes 100009 and 100023 both drop the stored biometric_info and become
        // GLOBAL_BIOMETRIC_CHANGED with its message; other codes pass through.
        if (100009 == result.code || 100023 == result.code) {
            OneSdkManager.getSharedPreferences().remove("biometric_info").apply();
            code = ResultCode.GLOBAL_BIOMETRIC_CHANGED.code;
            msg = ResultCode.GLOBAL_BIOMETRIC_CHANGED.message;
        }
        CollectResult collectResult = new CollectResult(code, msg, data);
        // Null or empty processType is sent as "0".
        collectResult.processType = TextUtils.isEmpty(processType) ? "0" : processType;
        collectResult.authenticationType = authenticationType;
        return collectResult;
    }

    public static void setProcessType(String processType) {
        OneSdkManager.processType = processType;
    }

    public static AUTHENTICATION_TYPE getAuthenticationType() {
        return authenticationType;
    }

    public static void setAuthenticationType(AUTHENTICATION_TYPE authenticationType) {
        OneSdkManager.authenticationType = authenticationType;
    }

    public static LogBuilder getLogBuilder() {
        return logBuilder;
    }

    /**
     * 人脸用于重置
     */
    public static void resetAlivePlan() {
        // -1 means no plan; buildLogParams still sends it as alive_plan for face runs.
        OneSdkManager.alivePlan = -1;
    }

    public static void reportLog(OnesdkLogBean bean) {
        reportLogTo(null, bean);
    }

    /**
     * The client time is set on the bean just before queueing. An empty or null endPoint uses the
     * uploader's default queue; otherwise the bean goes to the given endpoint.
     */
    public static void reportLogTo(String endPoint, OnesdkLogBean bean) {
        bean.client_timestamp = System.currentTimeMillis();
        if (DeviceInfo.isDebuggable(OneSdkManager.getAppContext())) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            builder.append("--------");
            builder.append(bean.eventid);
            builder.append("-------------------------------------------");

            builder.append(OneSdkManager.gson.toJson(bean));

        }
        if (TextUtils.isEmpty(endPoint)) {
            OneSdkManager.getLogManager().enqueue(bean);
        } else {
            OneSdkManager.getLogManager().enqueueTo(bean, endPoint, null);
        }
    }

    /**
     * Same stamping as reportLogTo, always to the default queue.
     */
    public static void reportForcarfaceLog(OneSDKLogBeanForcarface uploadEventBean) {
        uploadEventBean.client_timestamp = System.currentTimeMillis();
        if (DeviceInfo.isDebuggable(OneSdkManager.getAppContext())) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            builder.append("--------");
            builder.append(uploadEventBean.eventid);
            builder.append("-------------------------------------------");

            builder.append(OneSdkManager.gson.toJson(uploadEventBean));

        }
        OneSdkManager.getLogManager().enqueue(uploadEventBean);
    }

    /**
     * Allows NaN and infinite values, keeps HTML characters as they are, and indents the output.
     */
    public static Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues()
            .disableHtmlEscaping().setPrettyPrinting().create();


    /**
     * Uses a StringBuffer, so each single append is synchronized, while a chain of appends from
     * two threads may interleave.
     */
    public static class LogBuilder {

        public StringBuffer buffer = new StringBuffer();

        public LogBuilder appendText(CharSequence content) {
            // Text starting with "->" and longer than two characters becomes a new line: "->open"
            // gives a newline, "->", the current time, ", open". If formatting the time fails,
            // epoch millis are used instead. Other text, including "->" alone, is appended as is,
            // and null becomes "null".
            if (content != null && content.length() > 2 && '-' == content.charAt(0) && '>' == content.charAt(1)) {
                try {
                    buffer.append("\n->").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())).append(", ").append(content.subSequence(2, content.length()));
                } catch (Throwable t) {
                    buffer.append("\n->").append(System.currentTimeMillis()).append(", ").append(content.subSequence(2, content.length()));
                }
            } else {
                buffer.append(content);
            }


            return this;
        }

        public LogBuilder appendInt(int content) {
            buffer.append(content);
            return this;
        }

        public LogBuilder appendFloat(float content) {
            buffer.append(content);
            return this;
        }

        /**
         * Passing 0 empties the trace; this is how clearState and exitAndCallbackBiz reset it.
         */
        public void setLength(int newLength) {
            buffer.setLength(newLength);
        }

        public LogBuilder appendLong(long content) {
            buffer.append(content);
            return this;
        }

        public LogBuilder appendBoolean(boolean content) {
            buffer.append(content);
            return this;
        }

        @NonNull
        @Override
        public String toString() {
            return buffer.toString();
        }
    }
}
