/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * configuration of a private-deployment liveness detection (MegLivePrivateManager.startDetect):
 * the session (biz token) and the host's server, the files, the liveness type and the limits the
 * host asks; a value 0 (or null) keeps the SDK's default.
 */
package com.megvii.lv5.sdk.manager;

import com.megvii.liveness.LivenessType;

import java.util.List;

public class MegLiveDetectPrivateConfig {

    private String url;
    private String biztoken;
    private int mode;
    private String modelPath;
    private String mediaResourcePath;
    private String language;
    private String resourceDirPath;
    private boolean showLogo;
    private boolean autoAdjustVolume;
    private int suggestVolume;
    private int verticalDetection;
    private LivenessType livenessType;
    private TipsShowMode tipsMode;
    private boolean flashLight;
    private boolean screenCaptureDisable;
    private boolean sdkLogUnEncryped;
    private boolean hiddenActionTime;
    private int livenessTimeout;
    private Integer livenessActionCount;
    private List<Integer> actionLiveTypeList;
    private int flashLivenessTimeout;
    private int flashColorCount;
    private int livenessMegliveType;
    private Integer initiativeLivenessActionCount;
    private List<Integer> livenessMegliveTypes;
    private int initiativeLivenessTimeout;
    private int initiativeLivenessFlashTimeout;
    private int initiativeFlashColorCount;
    private int distanceStepTimeout;
    private int distanceFlashColorCount;
    private int distanceFlashStepTimeout;
    private boolean enterLoadingPage;
    private boolean mute;
    private boolean landscape;
    private MegLiveUiStyle uiStyle = MegLiveUiStyle.HEXAGON;
    private boolean fontFollow;
    private boolean distanceTipsDown;
    private boolean livenessVideoSeparate;
    private boolean splitScreenLivenessExited;
    private boolean needVerifyLoading;
    private int verifyLoadingTimeoutSeconds;
    private String packageName;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getBiztoken() { return biztoken; }
    public void setBiztoken(String biztoken) { this.biztoken = biztoken; }
    public int getMode() { return mode; }
    public String getModelPath() { return modelPath; }
    public void setModelPath(String modelPath) { this.modelPath = modelPath; }
    public String getMediaResourcePath() { return mediaResourcePath; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getResourceDirPath() { return resourceDirPath; }
    public boolean isShowLogo() { return showLogo; }
    public boolean isAutoAdjustVolume() { return autoAdjustVolume; }
    public int getSuggestVolume() { return suggestVolume; }
    public int getVerticalDetection() { return verticalDetection; }
    public LivenessType getLivenessType() { return livenessType; }
    public void setLivenessType(LivenessType livenessType) { this.livenessType = livenessType; }
    public TipsShowMode getTipsMode() { return tipsMode; }
    public boolean isFlashLight() { return flashLight; }
    public boolean isScreenCaptureDisable() { return screenCaptureDisable; }
    public boolean isSDKlogUnEncryped() { return sdkLogUnEncryped; }
    public boolean isHiddenActionTime() { return hiddenActionTime; }
    public int getLivenessTimeout() { return livenessTimeout; }
    public void setLivenessTimeout(int livenessTimeout) { this.livenessTimeout = livenessTimeout; }
    public Integer getLivenessActionCount() { return livenessActionCount; }
    public List<Integer> getActionLiveTypeList() { return actionLiveTypeList; }
    public int getFlashLivenessTimeout() { return flashLivenessTimeout; }
    public int getFlashColorCount() { return flashColorCount; }
    public int getLivenessMegliveType() { return livenessMegliveType; }
    public Integer getInitiativeLivenessActionCount() { return initiativeLivenessActionCount; }
    public List<Integer> getLivenessMegliveTypes() { return livenessMegliveTypes; }
    public int getInitiativeLivenessTimeout() { return initiativeLivenessTimeout; }
    public int getInitiativeLivenessFlashTimeout() { return initiativeLivenessFlashTimeout; }
    public int getInitiativeFlashColorCount() { return initiativeFlashColorCount; }
    public int getDistanceStepTimeout() { return distanceStepTimeout; }
    public int getDistanceFlashColorCount() { return distanceFlashColorCount; }
    public int getDistanceFlashStepTimeout() { return distanceFlashStepTimeout; }
    public boolean isEnterLoadingPage() { return enterLoadingPage; }
    public void setEnterLoadingPage(boolean enterLoadingPage) { this.enterLoadingPage = enterLoadingPage; }
    public boolean isMute() { return mute; }
    public boolean isLandscape() { return landscape; }
    public MegLiveUiStyle getUiStyle() { return uiStyle; }
    public boolean isFontFollow() { return fontFollow; }
    public boolean isDistanceTipsDown() { return distanceTipsDown; }
    public boolean isLivenessVideoSeparate() { return livenessVideoSeparate; }
    public boolean isSplitScreenLivenessExited() { return splitScreenLivenessExited; }
    public boolean isNeedVerifyLoading() { return needVerifyLoading; }
    public int getVerifyLoadingTimeoutSeconds() { return verifyLoadingTimeoutSeconds; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
}
