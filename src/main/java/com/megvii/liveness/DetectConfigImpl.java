/*
 * Holds detection settings in public mutable fields that callers set directly; getDetectConfig
 * only returns the detectConfig field, which stays null until something assigns it.
 */
package com.megvii.liveness;

public class DetectConfigImpl implements ConfigProvider {
    public LivenessResultInfo detectConfig;
    public String licenseToken;
    public String apiKey;
    public String apiSecret;

    public boolean debugEnabled;

    public boolean tipsEnabled = false;
    /**
     * Defaults are 50 for the timeout and 3 retries; fields without an initializer start as false,
     * 0 or null.
     */
    public int timeoutSeconds = 50;
    public int maxRetryCount = 3;
    public int actionCount = 0;
    public boolean silentMode = false;
    public boolean cameraFront = false;
    public int qualityLevel = 0;
    public boolean recordVideo = false;
    public boolean extraEnabled = false;
    public boolean soundEnabled;
    public boolean isEnableRequestTrack;

    public ActionFlags extraConfig = new ActionFlags();

    @Override
    public LivenessResultInfo getDetectConfig() {
        return detectConfig;
    }

}
