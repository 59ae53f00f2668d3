/*
 * Entry point for single-frame liveness detection. startDetect copies the caller's private config
 * into an internal FlashConfig, dropping numeric settings outside their allowed ranges. It then
 * checks the context, claims the shared detecting flag under a lock on the shared core, and
 * installs the callbacks on the shared listener hub. With a valid config it loads language
 * resources and either opens the loading activity or prepares the liveness manager directly with
 * adapters wrapping the core. All state lives in process-wide singletons and static fields, so
 * these calls act globally.
 */
package com.megvii.lv5.sdk.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;
import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;
import com.megvii.liveness.CallbackAdapter;
import com.megvii.liveness.DetectConfig;
import com.megvii.liveness.DetectListenerHub;
import com.megvii.liveness.DetectState;
import com.megvii.liveness.FilesUtils;
import com.megvii.liveness.FlashConfig;
import com.megvii.liveness.FrameShape;
import com.megvii.liveness.LanguageLoader;
import com.megvii.liveness.LivenessManager;
import com.megvii.liveness.LivenessSdk;
import com.megvii.liveness.LivenessType;
import com.megvii.liveness.RecordMode;
import com.megvii.liveness.ResourceHelper;
import com.megvii.liveness.ResultCallback;
import com.megvii.liveness.ScreenMetrics;
import com.megvii.liveness.SdkPrivateCore;
import com.megvii.liveness.SdkPrivateHolder;
import com.megvii.liveness.SessionFlags;
import com.megvii.liveness.StartCallbackAdapter;
import com.megvii.lv5.sdk.listener.GetConfigCallback;
import com.megvii.lv5.sdk.listener.MegLiveVerifyLoadingCallback;
import com.megvii.lv5.sdk.result.LivenessFileResult;

/**
 * 单帧活体检测管理类，可实现全局的活体检测配置
 */
public class MegLivePrivateManager extends MegLiveUnifyManager {

    //单例类申明
    public static final class MegLivePrivateManagerHolder {
        public static final MegLivePrivateManager instance = new MegLivePrivateManager();
    }

    public static MegLivePrivateManager getInstance() {
        return MegLivePrivateManager.MegLivePrivateManagerHolder.instance;
    }

    /**
     * 获取sdk版本
     */
    @Override
    public String getVersion() {
        // Returns the same string as the base implementation.
        return "MegLiveStill 5.8.19A";
    }

    /**
     * 获取sdk版本详细信息
     */
    @Override
    public String getBuildInfo() {
        return "c60a24cd8d4d257756d4c59ab0e3e0396b23b2d1,784,20260811135730";
    }

    /**
     * 获取op、logan文件对外接口
     *
     * @param bizToken biztoken
     * @param version  version
     */
    public LivenessFileResult getLivenessFiles(String bizToken, String version) {
        // Files come from SdkPrivateHolder.core, which backs the single-frame flow, not from the
        // action controller.
        return FilesUtils.toFileResult(SdkPrivateHolder.core.collectLivenessFiles(bizToken, version));
    }

    /**
     * 获取sdk内的日志
     */
    public String getSDKLog() {
        return SdkPrivateHolder.core.getSdkLog();
    }

    /**
     * 启动活体检测流程
     *
     * @param context  必需
     * @param config   必需
     * @param listener 回调，不能为null
     */
    public void startDetect(Context context, MegLiveDetectPrivateConfig config, GetConfigCallback cb, MegLiveDetectPrivateListener listener) {
        // Callbacks are stored on the shared hub before the context and config errors below, so
        // those are reported through them; a start ignored as busy leaves the hub as it was.
        DetectListenerHub hub = DetectListenerHub.InstanceHolder.instance;
        // Stays null when config is null; that null later produces the 1002 config error, but only
        // after the context check passes.
        FlashConfig config1 = null;
        if (config != null) {
            config1 = new FlashConfig();
            config1.url = config.getUrl();
            config1.bizToken = config.getBiztoken();//配合私有化的
            config1.mode = config.getMode();
            config1.modelPath = config.getModelPath();
            config1.mediaResourcePath = config.getMediaResourcePath();
            config1.language = config.getLanguage();
            config1.resourceDirPath = config.getResourceDirPath();
            config1.setShowLogo(config.isShowLogo());
            config1.setAutoAdjustVolume(config.isAutoAdjustVolume());
            config1.setSuggestVolume(config.getSuggestVolume());
            config1.setVerticalDetection(config.getVerticalDetection());
            LivenessType livenessType = null;
            // The public type is mapped to the internal enum by matching index rather than name; a
            // null type, or an index with no match, leaves livenessType null.
            if (config.getLivenessType() != null) {
                int index = config.getLivenessType().getIndex();
                LivenessType[] values = LivenessType.values();
                for (LivenessType value : values) {
                    if (value.getIndex() == index) {
                        livenessType = value;
                        break;
                    }
                }
            }
            config1.livenessType = livenessType;
            // Mapped by constant name, so every TipsShowMode name must exist in RecordMode, or
            // valueOf throws IllegalArgumentException.
            config1.recordMode = config.getTipsMode() == null ? null : RecordMode.valueOf(config.getTipsMode().name());
            config1.flashLight = config.isFlashLight();
            config1.screenCaptureDisable = config.isScreenCaptureDisable();
            config1.sdkLogUnencrypted = config.isSDKlogUnEncryped();

            config1.hiddenActionTime = config.isHiddenActionTime();
            int livenessTimeout = config.getLivenessTimeout();
            // Out-of-range values are dropped, not clamped: a timeout of 90 fails the 1–60 check,
            // so the field keeps whatever FlashConfig starts with.
            if (livenessTimeout > 0 && livenessTimeout <= 60) {
                config1.livenessTimeout = livenessTimeout;
            }
            Integer livenessActionCount = config.getLivenessActionCount();
            // The null check runs first so a missing count is never unboxed; only 1 to 4 is
            // accepted.
            if (livenessActionCount != null && livenessActionCount > 0 && livenessActionCount <= 4) {
                config1.livenessActionCount = livenessActionCount;
            }
            config1.actionLiveTypeList = config.getActionLiveTypeList();
            int flashLivenessTimeout = config.getFlashLivenessTimeout();
            // Flash timeouts allow up to 180, three times the 60 limit of the plain timeouts.
            if (flashLivenessTimeout > 0 && flashLivenessTimeout <= 180) {
                config1.flashLivenessTimeout = flashLivenessTimeout;
            }
            int flashColorCount = config.getFlashColorCount();
            // The range is inclusive 4–8, so 0 and 3 are rejected just like 9.
            if (flashColorCount >= 4 && flashColorCount <= 8) {
                config1.flashColorCount = flashColorCount;
            }
            config1.livenessMegliveType = config.getLivenessMegliveType();
            Integer initiativeLivenessActionCount = config.getInitiativeLivenessActionCount();
            // Same 1–4 rule as livenessActionCount, with the null check first for the same reason.
            if (initiativeLivenessActionCount != null && initiativeLivenessActionCount > 0 && initiativeLivenessActionCount <= 4) {
                config1.initiativeLivenessActionCount = initiativeLivenessActionCount;
            }
            config1.livenessMegliveTypes = config.getLivenessMegliveTypes();
            int initiativeLivenessTimeout = config.getInitiativeLivenessTimeout();
            if (initiativeLivenessTimeout > 0 && initiativeLivenessTimeout <= 60) {
                config1.initiativeLivenessTimeout = initiativeLivenessTimeout;
            }
            int initiativeLivenessFlashTimeout = config.getInitiativeLivenessFlashTimeout();
            if (initiativeLivenessFlashTimeout > 0 && initiativeLivenessFlashTimeout <= 180) {
                config1.initiativeLivenessFlashTimeout = initiativeLivenessFlashTimeout;
            }
            int initiativeFlashColorCount = config.getInitiativeFlashColorCount();
            if (initiativeFlashColorCount >= 4 && initiativeFlashColorCount <= 8) {
                config1.initiativeFlashColorCount = initiativeFlashColorCount;
            }
            // The distance step timeouts below use the 1–180 flash range, and the distance color
            // count uses the 4–8 range.
            int distanceStepTimeout = config.getDistanceStepTimeout();
            if (distanceStepTimeout > 0 && distanceStepTimeout <= 180) {
                config1.distanceStepTimeout = distanceStepTimeout;
            }
            int distanceFlashColorCount = config.getDistanceFlashColorCount();
            if (distanceFlashColorCount >= 4 && distanceFlashColorCount <= 8) {
                config1.distanceFlashColorCount = distanceFlashColorCount;
            }
            int distanceFlashStepTimeout = config.getDistanceFlashStepTimeout();
            if (distanceFlashStepTimeout > 0 && distanceFlashStepTimeout <= 180) {
                config1.distanceFlashStepTimeout = distanceFlashStepTimeout;
            }
            config1.enterLoadingPage = config.isEnterLoadingPage();
            config1.setMute(config.isMute());
            config1.landscape = config.isLandscape();
            // Mapped by constant name, so the public and internal style enums must share names, or
            // valueOf throws.
            FrameShape uiStyle = FrameShape.valueOf(config.getUiStyle().name());
            config1.frameShape = uiStyle == null ? FrameShape.HEXAGON : uiStyle;
            config1.fontFollow = config.isFontFollow();
            config1.distanceTipsDown = config.isDistanceTipsDown();
            config1.livenessVideoSeparate = config.isLivenessVideoSeparate(); // 单帧动作和远距离录制动作
            config1.splitScreenLivenessExited = config.isSplitScreenLivenessExited(); // 是否存在多帧动作产生
            config1.needVerifyLoading = config.isNeedVerifyLoading();
            config1.verifyLoadingTimeoutSeconds = config.getVerifyLoadingTimeoutSeconds();
            config1.setPackageName(config.getPackageName());
        }

        SdkPrivateCore core = SdkPrivateHolder.core;
        // Without a context nothing is claimed: DetectState is untouched, the callbacks are
        // stored, and error 1002 goes straight to the hub.
        if (context == null) {
            hub.configCallback = cb;
            hub.privateListener = listener;
            hub.notifyPreDetect(1002, String.format("ILLEGAL_PARAMETER:{%s}", "Context"));
        } else {
            Context applicationContext = context.getApplicationContext();
            // Prefers the application context, so the long-lived shared core is not tied to the
            // caller's activity; falls back to the given context.
            core.context = applicationContext != null ? applicationContext : context;
            // 已有检测流程进行中时不重复启动
            synchronized (core) {
                // A start is rejected only when both conditions hold, so a leftover isDetecting
                // flag is ignored once DetectBaseActivity reports the previous flow finished.
                // Locking on the shared core makes the check and the claim one step for concurrent
                // callers.
                if (DetectState.isDetecting && !DetectBaseActivity.isDetectFinished()) {
                    return;
                }
                DetectState.isDetecting = true;
                hub.configCallback = cb;
                hub.privateListener = listener;
            }
            // Set outside the lock; it is the same hub singleton on every call.
            core.listenerHub = hub;
            if (config1 == null) {
                // The config error goes through the core, which now holds the hub, after the
                // detecting flag has been claimed.
                core.notifyError(1002, String.format("ILLEGAL_PARAMETER:{%s}", "FaceLiveDetectPrivateConfig"));
            } else {
                // These global switches are turned on only after a config has been copied.
                SessionFlags.getInstance().enabled = true;
                core.config = config1;
                LivenessSdk.setEnabled(true);
                // The package name is recorded as a screen metric parameter only when it is
                // non-empty.
                if (!TextUtils.isEmpty(core.config.packageName)) {
                    ScreenMetrics.setParam(core.context, "app_package_name", (Object) core.config.packageName);
                }
                ResourceHelper helper = core.resourceHelper;
                FlashConfig current = core.config;
                // The UI settings are copied onto the core's resource helper before the language
                // load, which uses the same resourceDirPath and language values.
                String language = helper.language = current.language;
                helper.mediaResourcePath = current.mediaResourcePath;
                String resourceDirPath = helper.resourceDirPath = current.resourceDirPath;
                helper.hiddenActionTime = current.hiddenActionTime;
                helper.fontFollow = current.fontFollow;
                helper.distanceTipsDown = current.distanceTipsDown;
                LanguageLoader.load(core.context, resourceDirPath, language, null);
                FlashConfig startConfig = core.config;
                // On the loading-page path, the loading activity reads the config and hub from
                // static fields, so they are set before startActivity.
                if (startConfig.enterLoadingPage) {
                    Context appContext = core.context;
                    Intent intent = new Intent(appContext, LoadingActivity.class);
                    // Required because the activity is started from the application context, not
                    // from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("com.evvemex.csg.lv5.sdk.extra.TARGET_LANDSCAPE", startConfig.landscape);
                    LoadingActivity.advancedConfig = startConfig;
                    LoadingActivity.extraConfig = hub;
                    LoadingActivity.useAdvancedConfig = true;
                    appContext.startActivity(intent);
                } else {
                    // Without a loading page, the config is converted to a DetectConfig, media is
                    // attached from mediaResourcePath, and three adapters, each wrapping the core,
                    // are handed to the liveness manager, so its callbacks return through the
                    // core.
                    DetectConfig detectConfig = FilesUtils.toDetectConfig(startConfig);
                    detectConfig.mediaResource = FilesUtils.loadMediaResource(core.context, core.config.mediaResourcePath);
                    Context appContext = core.context;
                    StartCallbackAdapter startCallback = new StartCallbackAdapter(core);
                    CallbackAdapter callbackAdapter = new CallbackAdapter(core);
                    ResultCallback resultCallback = new ResultCallback(core);
                    LivenessManager.Holder.instance.prepare(appContext, detectConfig, startCallback, callbackAdapter, resultCallback);
                }
            }
        }
    }

    /**
     * 设置验证前业务耗时等待UI配置
     */
    public void setVerifyLoadingCallback(MegLiveVerifyLoadingCallback cb) {
        // Stored on the same hub singleton that startDetect fills, and registered on the core as
        // its verify-loading hub.
        DetectListenerHub hub = DetectListenerHub.InstanceHolder.instance;
        hub.loadingCallback = cb;
        SdkPrivateHolder.core.verifyLoadingHub = hub;
    }
}
