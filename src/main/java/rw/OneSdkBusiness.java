/*
 * Runs the SDK's public entry flow: initialize sets up the shared manager once, and collect checks
 * a request, records it as the active session, then either starts capture at once through
 * startLocal or, through prepareModels, first fetches model config and files with an AlgoModelTask
 * and launches from its ready callback. Session state lives in OneSdkManager, while this class
 * keeps three static values that the model callbacks and later calls read back. Call order
 * matters: collect reads the previous bizCode in needClearModel before it overwrites it, and
 * onFailure reports whatever lastResult an earlier onMessage stored.
 */
package rw;

import ag.ResourceConfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.onehybrid.FusionEngine;
import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didi.sdk.util.ToastHelper;
import com.didi.security.onesdk.AccessSecurityFusionModule;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.dfbasesdk.act.DialogActivity;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTask;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.omega.sdk.Omega;

import f00.GlobalFaceSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import s40.DeviceInfo;

import tf.OneSdkManager;

import app.audio.listener.CollectCallback;
import app.audio.listener.ResultCode;

/**
 * 人脸sdk调用入口
 */
public class OneSdkBusiness {
    /**
     * Set to false at the start of prepareModels and to true when the model task reports message
     * code 10; read when code 100 arrives to decide whether to track a config check.
     */
    public static boolean fromCache;
    /**
     * Last model error recorded by the onMessage callback in prepareModels; onFailure toasts and
     * reports this value, so it is only meaningful after such a message has arrived.
     */
    public static ResultCode lastResult;
    /**
     * bizCode of the last request that got past the repeat-entry check; zero until then, which
     * turns off the model-clearing check in needClearModel.
     */
    public static int bizCode;

    @Deprecated
    public static void start(Context context, ze.SessionListener sessionListener) {
        // Passes a null parameter object, so the session starts with only the listener.
        startSession(context, null, sessionListener);
    }

    /**
     * 设置任务回调
     */
    public static void setTaskListener(@NonNull qf.TaskListener taskListener) {
        DeviceWrapper.setTaskListener(taskListener);
    }

    /**
     * 开始sdk
     */
    public static void launch(Context context, OneSdkParam launchContext, CollectCallback appMode) {
        startLocal(context, launchContext, appMode);
    }

    /**
     * 下载模型后启动sdk
     */
    public static void prepareModels(Context context, OneSdkParam launchContext, CollectCallback appMode) {
        // The start time doubles as an id that ties together all trackModelResult events from this
        // one model task.
        final long taskId= System.currentTimeMillis();
        // Reset for each task so a cache flag from an earlier run cannot suppress the config-check
        // event on code 100.
        OneSdkBusiness.setFromCache(false);
        if (ApolloHolder.isLaunchInfoEnabled()) {
            // Launch info is gathered and tracked on the worker handler's thread, not the
            // caller's.
            d00.HandlerHolder.getWorkerHandler().post(new Runnable() {
                @Override
                public void run() {
                    String wrapper = ResourceConfig.collectLaunchInfo(context, 0, "launch:" + launchContext.bizType);
                    createBuryPoint(launchContext).trackLaunchInfo(wrapper);
                }
            });
        }

        if(ApolloHolder.isModelExistBizType(launchContext.bizType.toString())){
            ResourceConfig.checkModelFiles(context, launchContext.bizType);
        }

        // Audio requests share the face model type; see toModelType.
        int modelType = toModelType(launchContext.bizType);

        AlgoModelTask.Params modelParamContext = new AlgoModelTask.Params();
        modelParamContext.type = modelType;
        modelParamContext.sdkVersion = "12.16.2";
        modelParamContext.background = 0;
        modelParamContext.modelFilesNames = ResourceConfig.getModelFileNames(modelType);
        modelParamContext.targetModelVer = ResourceConfig.getModelVersion(modelType);

        AlgoModelTask.Listener callback = new AlgoModelTask.Listener() {
            @Override
            public void onReady(int status, String modelResponse) {
                // Statuses 0, 1 and 4 store the model response and launch the SDK; any other
                // status does nothing here, leaving the outcome to onFailure or onSuccess.
                if (status == 0 || 1 == status || 4 == status) {
                    jz.ModelDataManager.getInstance().setModelData(modelResponse);
                    OneSdkBusiness.launch(context, launchContext, appMode);
                }
            }

            @Override
            public void onMessage(int type, int script, String message) {
                // Only message types 0 and 1 are handled. Codes 13 and 22 store their ResultCode
                // in lastResult, which onFailure later reports.
                if (type == 0 || 1 == type) {
                    if (script == 10){
                        setFromCache(true);
                        BuryPoint wrapper = createBuryPoint(launchContext);
                        wrapper.trackModelConfigCheck(0, "需要请求config接口");
                    }
                    if (script == 13){
                        BuryPoint wrapper = createBuryPoint(launchContext);
                        wrapper.trackModelResult(ResultCode.MODEL_CONFIG_REQUEST_EXCEPTION.code, message, taskId);
                        setLastResult(ResultCode.MODEL_CONFIG_REQUEST_EXCEPTION);
                    }
                    if (script == 22){
                        BuryPoint wrapper = createBuryPoint(launchContext);
                        wrapper.trackModelResult(ResultCode.MODEL_DOWNLOAD_EXCEPTION.code, message, taskId);
                        setLastResult(ResultCode.MODEL_DOWNLOAD_EXCEPTION);
                    }
                    if (script == 100){
                        // The config check is tracked only when code 10 did not set fromCache
                        // earlier in this task and the message contains the marker text.
                        if (!isFromCache() && !TextUtils.isEmpty(message) && message.contains("使用缓存模型")){
                            BuryPoint wrapper = createBuryPoint(launchContext);
                            wrapper.trackModelConfigCheck(1, "本地模型与服务端一致");
                        }
                        BuryPoint wrapper = createBuryPoint(launchContext);
                        wrapper.trackModelResult(100000, message, taskId);
                    }
                }
            }

            @Override
            public void onSuccess(int status) {
                // Shows a dialog whose button reports MODEL_CACHE_EXCEPTION to tracking and to the
                // pending result, then toasts the error.
                DialogActivity.show(OneSdkManager.getAppContext(), new DialogActivity.ButtonListener() {
                    @Override
                    public void onClick() {
                        BuryPoint wrapper = createBuryPoint(launchContext);
                        wrapper.trackModelResult(ResultCode.MODEL_CACHE_EXCEPTION.code, ResultCode.MODEL_CACHE_EXCEPTION.message, taskId);
                        OneSdkManager.notifyResult(ResultCode.MODEL_CACHE_EXCEPTION, null);
                        ToastHelper.showShortError(OneSdkManager.getAppContext(), "700017 : 设备内存不足");
                    }
                });
            }

            @Override
            public void onFailure(int status) {
                // On status 0 or 1, the stored lastResult is shown and delivered, and the model
                // data held in memory is cleared so a later launch cannot pick it up.
                if (status == 0 || 1 == status) {
                    ToastHelper.showShortError(OneSdkManager.getAppContext(),getLastResult().code + " : " + OneSdkBusiness.getLastResult().message);
                    OneSdkManager.notifyResult(OneSdkBusiness.getLastResult(), null);
                    // 清空模型内存数据（含缓存）
                    jz.ModelDataManager.getInstance().setModelData(null);
                }
            }
        };

        String modeUrl = "https://security.sdk.example/sec/risk-gateway/common/dd_sdk_slimming_config_with_modelVersion";
        String productEnumModelUrl = "https://security.sdk.example/sec/risk-gateway/common/dd_sdk_sliming_config_with_model_fallback";
        // Built with the application context from OneSdkManager, not the context passed in, so
        // initialize must have run first.
        AlgoModelTask model = new AlgoModelTask(OneSdkManager.getAppContext(), modelParamContext, callback);
        AlgoModelTaskManager.startTask(model, modeUrl, productEnumModelUrl);
    }

    /**
     * 启动sdk(本地)
     */
    public static void startLocal(final Context context, @NonNull final OneSdkParam launchContext, final CollectCallback appMode) {
        // The skip time is reset to -1 before each local launch.
        OneSdkManager.skipTime = -1L;
        DeviceWrapper.launch(context, launchContext);
    }

    public static void startSession(Context context, OneSdkParam deepLinkResource, ze.SessionListener sessionListener) {
        DeviceWrapper.startSession(context, deepLinkResource, sessionListener);
    }

    public static void initialize(@NonNull Context context) {
        // Returns at once when the manager already holds an app context, so repeated calls are
        // no-ops. The null check comes after this, so a null context only throws on the first
        // call.
        if (OneSdkManager.getAppContext() != null) {
            return;
        }

        if (context == null) {
            throw new NullPointerException("context is null");
        }

        //初始化SDK
        Omega.init(context);
        OneSdkManager.initialize(context);

        new rf.OneIdLoader().wakeOneId();

        OneSdkManager.setSdkVersion("12.16.2");
        OneSdkManager.setReportUrl("");

        // Registers the access-security module with the hybrid engine under a fixed name before
        // any session can start.
        FusionEngine.registerModule("OneSDKAccessSecurityModule", AccessSecurityFusionModule.class);
        // 算法模型 modelType 列表
        AlgoModelTaskManager.initModelDirs(context,
                0,
                1,
                2,
                3,
                4,
                5);
    }

    /**
     * 取消流程
     */
    public static void cancelBusiness() {
        // Does nothing unless a session is in progress. The cancel event is tracked only when
        // parameters are stored, but the session is finished in both cases.
        if (OneSdkManager.isProcessing()) {
            if(OneSdkManager.getSdkParam()!=null){
                createBuryPoint(OneSdkManager.getSdkParam()).trackCancel(ResultCode.BUSINESS_CANCEL_ACTIVELY.code);
            }
            OneSdkManager.finishWithResult(ResultCode.BUSINESS_CANCEL_ACTIVELY, null);
        }
    }

    /**
     * 设置加载框
     */
    public static void setLoadingDelegate(zz.LoadingDelegate loadingDelegate) {
        DiSafetyLoading.setLoadingDelegate(loadingDelegate);
    }

    /**
     * 采集（获取结果）
     */
    public static void collect(@NonNull final OneSdkParam collectContext, CollectCallback appMode) {
        // Despite the annotation, a null parameter is handled: the callback, if any, gets
        // INVALID_PARAM and nothing else happens.
        if(collectContext == null) {
            if(appMode != null) {
                appMode.onResult(new CollectResult(ResultCode.INVALID_PARAM.code, ResultCode.INVALID_PARAM.message, null));
            }

            return;
        }

        // A missing app context means initialize was never called; the entry event is tracked with
        // NOT_INIT before returning.
        if(OneSdkManager.getAppContext() == null) {
            trackEntryEvent("" + ResultCode.NOT_INIT.code, collectContext);
            if(appMode != null) {
                ResultCode resultCode = ResultCode.NOT_INIT;
                appMode.onResult(new CollectResult(resultCode.code, resultCode.message, null));
            }

            return;
        }

        // Remote config and the report URL are set up before the mask check, so even a rejected
        // mask request is tracked with its own host and endpoint.
        ApolloHolder.initFromApollo(collectContext);

        // 口罩人脸需要动态获取host
        OneSdkManager.setHost(collectContext.host);
        configureReportUrl(collectContext);

        BIZ_TYPE mask = BIZ_TYPE.TYPE_MASK;
        // Mask requests are always rejected here with NOT_SUPPORTED_BIZ and a custom message.
        if (mask == collectContext.bizType) {
            ResultCode resultCode = ResultCode.NOT_SUPPORTED_BIZ;
            trackEntryEvent("" + resultCode.code, collectContext);
            createBuryPoint(collectContext).trackEntryFailed(resultCode.code);
            if (appMode != null) {
                appMode.onResult(new CollectResult(resultCode.code, "当前版本不支持口罩人脸", null));
            }
            return;
        }
        collectContext.cameraPermissionBackloaded = true;
        if (collectContext.oneIdDemote) {
            BuryPoint wrapper=createBuryPoint(collectContext);
            wrapper.trackOneIdDemote(collectContext.oneId);
        }
        //去除模型缓存
        if (needClearModel(collectContext)) {
            // Must run before bizCode is overwritten below, because needClearModel compares
            // against the previous request's code.
            OneSdkManager.setCachedModel(null);
        }
        //判断是否重复进入
        if (isRepeatEntry(collectContext)) {
            ResultCode resultCode = ResultCode.REPEAT_ENTRY;
            trackEntryEvent("" + resultCode.code, collectContext);
            createBuryPoint(collectContext).trackEntryFailed(resultCode.code);
            // A repeat entry is always tracked, but the caller's callback is invoked only when
            // DeviceWrapper allows it.
            if (appMode != null && DeviceWrapper.shouldNotifyRepeatEntry()) {
                appMode.onResult(new CollectResult(resultCode.code, resultCode.message, null));
            }
            return;
        }

        OneSdkBusiness.bizCode = collectContext.bizCode;
        // From here on the request becomes the active session: session and state are reset, the
        // callback is stored for the final result and the processing flag is set, which makes
        // later collect calls repeat entries.
        OneSdkManager.resetSession();

        OneSdkManager.clearState();
        OneSdkManager.setPendingCallback(appMode);
        OneSdkManager.setProcessing(true);

        OneSdkManager.setSdkParam(collectContext);

        // The mask term is always false at this point, since mask requests returned above.
        OneSdkManager.setClearModelAsync(mask == collectContext.bizType ||    // 口罩模型进入时异步清空
                BIZ_TYPE.TYPE_FACE == collectContext.bizType ||                  // 人脸模型进入时异步清空
                BIZ_TYPE.TYPE_GLOBAL_FACE == collectContext.bizType ||           // 全球化人脸模型进入时异步清空
                BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC == collectContext.bizType
        );

        // 口罩人脸需要动态获取host
        OneSdkManager.setHost(collectContext.host);

        trackEntryEvent("" + ResultCode.SUCCESS.code, collectContext);

        // FaceLand增加语音的入口
        OneSdkManager.mOneAudioProcessing.getAndSet(false);

        // 本地优先开关
        if (BIZ_TYPE.TYPE_FACE == collectContext.bizType || BIZ_TYPE.TYPE_AUDIO == collectContext.bizType) {
            if (!ResourceConfig.isLocalFirstEnabled()) {
                jz.ModelDataManager.getInstance().setRemoteModelEnabled(true);
                prepareModels(OneSdkManager.getAppContext(), collectContext, appMode);
            }else{
                jz.ModelDataManager.getInstance().setRemoteModelEnabled(false);
                startLocal(OneSdkManager.getAppContext(), collectContext, appMode);
            }
        } else if (BIZ_TYPE.TYPE_OCR == collectContext.bizType && (!containsCardYhk1(collectContext.cardArray) && !ResourceConfig.isOcrLocalFirstEnabled())) {
            jz.ModelDataManager.getInstance().setRemoteModelEnabled(true);
            prepareModels(OneSdkManager.getAppContext(), collectContext, appMode);
        } else if (BIZ_TYPE.TYPE_CAR_FACE == collectContext.bizType && !ResourceConfig.isDorvoNixLocalFirstEnabled()) {
            jz.ModelDataManager.getInstance().setRemoteModelEnabled(true);
            prepareModels(OneSdkManager.getAppContext(), collectContext, appMode);
        }else{
            jz.ModelDataManager.getInstance().setRemoteModelEnabled(false);
            startLocal(OneSdkManager.getAppContext(), collectContext, appMode);
        }

        // 本地优先开关关闭时预加载模型
        if(!ResourceConfig.isLocalFirstEnabled()) {
            preloadModel();
        }
    }

    public static void preloadModel(){
        AlgoModelTask.Params modelParamContext = new AlgoModelTask.Params();
        // Fixed to model type 3; the response only updates the manager's model config, and the
        // other callbacks ignore every event.
        modelParamContext.type = 3;
        modelParamContext.sdkVersion = "12.16.2";
        modelParamContext.background = 0;
        modelParamContext.modelFilesNames = ResourceConfig.getModelFileNames(3);
        modelParamContext.targetModelVer = ResourceConfig.getModelVersion(3);

        AlgoModelTask.Listener callback = new AlgoModelTask.Listener() {
            @Override
            public void onReady(int status, String modelResponse) {
                OneSdkManager.updateModelConfig(modelResponse);
            }

            @Override
            public void onMessage(int type, int script, String message) {
            }

            @Override
            public void onSuccess(int status) {
            }

            @Override
            public void onFailure(int status) {
            }
        };

        String modeUrl = "https://security.sdk.example/sec/risk-gateway/common/dd_sdk_slimming_config_with_modelVersion";
        String productEnumModelUrl = "https://security.sdk.example/sec/risk-gateway/common/dd_sdk_sliming_config_with_model_fallback";
        AlgoModelTask model = new AlgoModelTask(OneSdkManager.getAppContext(), modelParamContext, callback);
        AlgoModelTaskManager.startTask(model, modeUrl, productEnumModelUrl);

    }

    /**
     * Audio maps to the face type's ordinal and car face to 4; every other type uses its own
     * ordinal, so reordering BIZ_TYPE changes the model types requested. A null bizType throws
     * here.
     */
    public static int toModelType(BIZ_TYPE bizType) {
        if (BIZ_TYPE.TYPE_AUDIO == bizType) {
            return BIZ_TYPE.TYPE_FACE.ordinal();
        } else if (BIZ_TYPE.TYPE_CAR_FACE == bizType){
            return 4;
        } else {
            return bizType.ordinal();
        }
    }

    /**
     * 上报入口埋点
     */
    public static void trackEntryEvent(String code, OneSdkParam oneSdkParam) {
        // A null bizType uses 0 as the suffix of the stored counter keys.
        int bizType = oneSdkParam.bizType == null ? 0 : oneSdkParam.bizType.ordinal();
        Map<String, Object> props = new HashMap<>();
        props.put("code", code);
        try{
            // Window length in minutes, 10 by default; a remote toggle can replace it, and a
            // non-numeric value throws into the catch, which reports the error message instead of
            // a count.
            int duration = 10;
            IExperiment experiment = null;
            IToggle toggle = Apollo.getToggle("OneSDK_Calculation_Time", false);
            if (toggle != null && toggle.allow()) {
                experiment = toggle.getExperiment();
                if (experiment != null){
                    String calculationTime = experiment.getParam("calculation_time", "10");
                    duration = Integer.parseInt(calculationTime);
                }
            }

            int count = (int) OneSdkManager.getSharedPreferences().get("enCalculationCount" + bizType, 0);
            long timestamp = (long) OneSdkManager.getSharedPreferences().get("enCalculationTimestamp" + bizType, 0L);
            long differ = System.currentTimeMillis() - timestamp;
            // Counts entries per business type within a window. Example with a 10-minute window:
            // stored count 3, last stamp 15 minutes ago, and 15 × 60000 > 600000, so the counter
            // restarts at 1 with a new stamp. Stored 3 only 5 minutes ago stores 4. A stored 0
            // never rolls over: it stores 1 and starts the stamp.
            if (count > 0 && differ > duration * 60 * 1000L){
                OneSdkManager.getSharedPreferences().put("enCalculationCount" + bizType, 1).apply();
                OneSdkManager.getSharedPreferences().put("enCalculationTimestamp" + bizType, System.currentTimeMillis()).apply();
                count = 0;
            }else {
                OneSdkManager.getSharedPreferences().put("enCalculationCount" + bizType, count + 1).apply();
                if (count == 0){
                    OneSdkManager.getSharedPreferences().put("enCalculationTimestamp" + bizType, System.currentTimeMillis()).apply();
                }
            }

            // The reported count matches the value just written: the stored value before this
            // entry plus one, or 1 after a rollover.
            props.put("count", count + 1);
        }catch (Throwable e){
            props.put("extra", e.getMessage());
        }

        // host source from caller
        props.put("host_origin", oneSdkParam.host);

        // OCR requests send one event per card type, reusing the same map with ocr_type
        // overwritten; an empty list sends no event.
        if (oneSdkParam.bizType == BIZ_TYPE.TYPE_OCR && oneSdkParam.cardArray != null){
            for(int i = 0; i < oneSdkParam.cardArray.size(); i++){
                props.put("ocr_type", oneSdkParam.cardArray.get(i));
                Omega.trackEvent("pub_sstg_onesdk_en", OneSdkManager.buildLogParams(props));
            }
        } else {
            Omega.trackEvent("pub_sstg_onesdk_en", OneSdkManager.buildLogParams(props));
        }
    }

    /**
     * 判断是否重复进入
     */
    public static boolean isRepeatEntry(OneSdkParam collectContext) {
        // Any request while a session is processing is tracked as a repeat (stage 1). Only a
        // global-face request whose global-face session is inactive is let through (stage 2), and
        // only when the re-entry switch is on.
        if (!OneSdkManager.isProcessing()) {
            return false;
        }

        createBuryPoint(collectContext).trackRepeatEntry(1, collectContext.oneId);

        if (!ApolloHolder.isGlobalFaceReentryEnabled()) {
            return true;
        }

        if (collectContext.bizType == BIZ_TYPE.TYPE_GLOBAL_FACE
                && !GlobalFaceSession.getInstance().isActive()) {
            createBuryPoint(collectContext).trackRepeatEntry(2, collectContext.oneId);
            return false;
        }

        return true;
    }

    /**
     * 是否需要去除模型缓存
     */
    public static boolean needClearModel(OneSdkParam collectContext) {
        // Clears only when a previous request's bizCode exists, differs from the new one, and the
        // device model appears in the remotely configured list; an empty device model or list
        // means no clearing.
        if (bizCode != 0 && collectContext.bizCode != bizCode) {
            // 清除当前活体和人脸模型
            if (TextUtils.isEmpty(DeviceInfo.getModel())) {
                return false;
            }

            List<String> clearModelList = ApolloHolder.getClearModelDevices();
            if (clearModelList == null || clearModelList.size() <= 0) {
                return false;
            }

            if (clearModelList.contains(DeviceInfo.getModel())) {
                return true;
            }
        }
        return false;
    }

    public static void initOcrModel(Context context) {
        sw.OdrResourceLoader.initOcrModel(context);
    }

    public static void preloadOcrModel(Context context) {
        sw.OdrResourceLoader.loadOcrModel(context);
    }

    public static boolean isResourceReady(ODRResourceType modelType) {
        return sw.OdrResourceLoader.isResourceReady(modelType);
    }

    public static void prepareOcrModel(Context context) {
        sw.OdrResourceLoader.prepareOcrModel(context);
    }

    public static void configureReportUrl(OneSdkParam param) {
        // The product type index is set before the URL is chosen; types not listed below, such as
        // EID and touch ID, keep the placeholder "unknownUrl".
        OneSdkManager.setProductType(getBizTypeIndex(param));

        String reportUrl = "unknownUrl";
        BIZ_TYPE type = param.bizType;
        if (type == BIZ_TYPE.TYPE_FACE) {
            reportUrl = OneSdkManager.buildUrl("sec/risk-gateway/common/dd_face_burypoint_digital_oneid?apiVersion=1.0.0&postKey=data");
        } else if (type == BIZ_TYPE.TYPE_OCR) {
            reportUrl = OneSdkManager.buildUrl("sec/risk-gateway/common/risk_god_burypoint_digital_oneid?apiVersion=1.0.0&postKey=data");
        } else if (type == BIZ_TYPE.TYPE_CAR_FACE) {
            reportUrl = OneSdkManager.buildUrl("sec/risk-gateway/common/dd_dorvonix_report_sdk_data_digital_onesdk?apiVersion=1.0.0&postKey=data");
        } else if (type == BIZ_TYPE.TYPE_GLOBAL_OCR) {
            reportUrl = OneSdkManager.buildUrl("sec/risk-gateway/common/risk_god_global_burypoint_digital_onesdk?apiVersion=1.0.0&postKey=data");
        } else if (type == BIZ_TYPE.TYPE_MASK) {
            reportUrl = OneSdkManager.buildUrl("sec/risk-gateway/common/dd_mask_report_sdk_digital_oneid?apiVersion=1.0.0&postKey=data");
        } else if (type == BIZ_TYPE.TYPE_GLOBAL_FACE) {
            reportUrl = OneSdkManager.buildUrl("sec/risk-gateway/common/dd_face_global_report_sdk_data_oneid?apiVersion=1.0.0&postKey=data");
        } else if (type == BIZ_TYPE.TYPE_AUDIO) {
            reportUrl = OneSdkManager.buildUrl("sec/risk-gateway/common/verification_voiceprint_burial_point?apiVersion=1.0.0&postKey=data");
        } else if (type == BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC) {
            reportUrl = OneSdkManager.buildUrl("sec/risk-gateway/common/dd_biometric_global_report_data?apiVersion=1.0.0&postKey=data");
        }
        OneSdkManager.setReportUrl(reportUrl);
    }

    /**
     * Exact, case-sensitive match on "YHK1"; a null list gives false.
     */
    public static boolean containsCardYhk1(List<String> cardArray) {
        boolean isContains = false;

        if(cardArray != null) {
            for(String cardType : cardArray) {
                if("YHK1".equals(cardType)) {
                    isContains = true;
                    break;
                }
            }
        }

        return isContains;
    }

    /**
     * 获取业务类型编号
     */
    public static int getBizTypeIndex(OneSdkParam param){
        // Fixed indices 1 to 10 for the listed types; null parameters or any other type give 0.
        if (param == null){
            return 0;
        }
        if (param.bizType == BIZ_TYPE.TYPE_FACE){
            return 1;
        } else if (param.bizType == BIZ_TYPE.TYPE_OCR){
            return 2;
        } else if (param.bizType == BIZ_TYPE.TYPE_CAR_FACE){
            return 3;
        } else if (param.bizType == BIZ_TYPE.TYPE_GLOBAL_OCR){
            return 4;
        } else if (param.bizType == BIZ_TYPE.TYPE_MASK){
            return 5;
        } else if (param.bizType == BIZ_TYPE.TYPE_GLOBAL_FACE){
            return 6;
        } else if (param.bizType == BIZ_TYPE.TYPE_EID){
            return 7;
        } else if (param.bizType == BIZ_TYPE.TYPE_TOUCHID){
            return 8;
        } else if (param.bizType == BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC){
            return 9;
        } else if (param.bizType == BIZ_TYPE.TYPE_AUDIO){
            return 10;
        }
        return 0;
    }

    public static void addOneAudioListener(app.audio.listener.OneAudioListener listener) {
        // Duplicates are skipped by equality, so adding the same listener twice registers it once.
        if(OneSdkManager.mOneAudioListeners.contains(listener)) {
            return;
        }
        OneSdkManager.mOneAudioListeners.add(listener);
    }

    public static boolean isOneAudioProcessing() {
        return OneSdkManager.isOneAudioProcessing();
    }

    public static ResultCode setLastResult(ResultCode resultCode) {
        // Returns the value just stored, so it can be used inline.
        return lastResult = resultCode;
    }

    public static ResultCode getLastResult() {
        return lastResult;
    }

    public static boolean setFromCache(boolean bool) {
        return fromCache = bool;
    }

    public static boolean isFromCache() {
        return fromCache;
    }

    /**
     * Builds tracking data from the request's oneId, token and bizCode, plus one product tag for
     * face, car face, OCR, audio and global biometric; other types get an empty tag list, and a
     * null request gives the builder's defaults.
     */
    public static BuryPoint createBuryPoint(final OneSdkParam launchContext) {
        BuryPoint.Builder wrapper = new BuryPoint.Builder();
        if (launchContext != null){
            wrapper.oneId = launchContext.oneId;
            wrapper.token = launchContext.token;
            wrapper.bizCode = launchContext.bizCode;

            if (wrapper.cardArray == null){
                wrapper.cardArray = new ArrayList<String>();
            }

            if (BIZ_TYPE.TYPE_FACE == launchContext.bizType) {
                wrapper.cardArray.add("DIFACE");
            } else if (BIZ_TYPE.TYPE_CAR_FACE == launchContext.bizType) {
                wrapper.cardArray.add("DORVONIX");
            } else if (BIZ_TYPE.TYPE_OCR == launchContext.bizType) {
                wrapper.cardArray.add("OCR");
            } else if (BIZ_TYPE.TYPE_AUDIO == launchContext.bizType) {
                wrapper.cardArray.add("DIAUDIO");
            }else if (BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC == launchContext.bizType) {
                wrapper.cardArray.add("GLOBAL_BIOMETRIC");
            }
        }

        return new BuryPoint(wrapper);
    }

    /**
     * Only passes the flag on to OneSdkManager.
     */
    public static void setDebugMode(boolean isDebug) {
        OneSdkManager.setDebugMode(isDebug);
    }

}
