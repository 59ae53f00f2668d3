/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * private mode's detection config, which MegLivePrivateManager makes from the host's
 * MegLiveDetectPrivateConfig and the liveness pages get as the intent's "configP" (null outside
 * private mode). The pages and LivenessSdk read whether the host takes the result back before the
 * page closes (v), the seconds the page stays after a success in that case (w), whether the page
 * ends in multi-window mode (x), the record mode and the frame shape; the loading page reads the
 * session, the server, the orientation and the font rule.
 */
package com.megvii.liveness;

import java.io.Serializable;
import java.util.List;

public class FlashConfig implements Serializable {
    public boolean v;
    public int w;
    public boolean x;
    public RecordMode recordMode;
    public FrameShape frameShape;

    public String url;
    public String bizToken;
    public int mode;
    public String modelPath;
    public String mediaResourcePath;
    public String language;
    public String resourceDirPath;
    public String apiKey;
    public String host;
    public String packageName;
    public boolean showLogo;
    public boolean autoAdjustVolume;
    public int suggestVolume;
    public int verticalDetection;
    public boolean mute;
    public LivenessType livenessType;
    public boolean flashLight;
    public boolean screenCaptureDisable;
    public boolean sdkLogUnencrypted;
    public boolean hiddenActionTime;
    public int livenessTimeout = 10;
    public int livenessActionCount = 3;
    public List<Integer> actionLiveTypeList;
    public int flashLivenessTimeout = 120;
    public int flashColorCount = 4;
    public int livenessMegliveType;
    public int initiativeLivenessActionCount = 3;
    public List<Integer> livenessMegliveTypes;
    public int initiativeLivenessTimeout = 10;
    public int initiativeLivenessFlashTimeout = 120;
    public int initiativeFlashColorCount = 4;
    public int distanceStepTimeout = 120;
    public int distanceFlashColorCount = 4;
    public int distanceFlashStepTimeout = 120;
    public boolean enterLoadingPage;
    public boolean landscape;
    public boolean fontFollow;
    public boolean keepFontScale;
    public boolean distanceTipsDown;
    public boolean livenessVideoSeparate;
    public boolean splitScreenLivenessExited;
    public boolean needVerifyLoading;
    public int verifyLoadingTimeoutSeconds;

    public void setShowLogo(boolean showLogo) { this.showLogo = showLogo; }
    public void setAutoAdjustVolume(boolean autoAdjustVolume) { this.autoAdjustVolume = autoAdjustVolume; }
    public void setSuggestVolume(int suggestVolume) { this.suggestVolume = suggestVolume; }
    public void setVerticalDetection(int verticalDetection) { this.verticalDetection = verticalDetection; }
    public void setMute(boolean mute) { this.mute = mute; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
}
