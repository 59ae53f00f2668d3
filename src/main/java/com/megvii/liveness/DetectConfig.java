package com.megvii.liveness;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 活体检测 SDK 配置类
 */
public class DetectConfig implements Serializable {
    
    /**
     * Serializable settings bag; the defaults below apply unless the caller overrides them.
     */
    public String licence;
    
    public String licensePath;
    
    public String licensePathStandard;
    
    public String licensePathMotionless;
    
    public String modelPath;
    
    public List<String> modelFiles;
    
    public boolean enableSound = false;
    
    public boolean enableFlash = false;
    
    public int faceMinSize = 50;
    
    public int actionCount = 3;
    
    public int retryCount = 2;
    
    /**
     * Time units are only implied by the names; timeLimit is a separate field that defaults to 5.
     */
    public int timeoutSeconds = 10;
    
    public RecordMode resultListener = null;
    
    public boolean debugMode = false;
    
    public boolean saveVideo = false;
    
    public int frameRate = 30;
    
    public CameraConfig guideConfig;
    
    public boolean showGuide = true;

    public String customTheme = null;
    
    public boolean hideBackButton = false;
    
    /** Whether a page opened or put in multi-window mode ends the detection (status N). */
    public boolean F = false;
    
    public int resultCode = 0;
    
    public boolean useFrontCamera = false;
    
    public ExtraConfig extraConfig = new ExtraConfig();

    public FrameShape frameShape = FrameShape.HEXAGON;

    public int timeLimit = 5;
    
    public boolean encryptResult = false;
    
    public boolean checkQuality = false;
    
    public boolean enableDebug = false;
    
    public boolean enableRecord = false;
    
    /**
     * 默认构造函数
     */
    public DetectConfig() {
    }
    
    /**
     * 获取输出目录
     */
    public String getOutputDir() {
        // The emptiness check result is discarded, so null or "" is returned unchanged.
        TextUtils.isEmpty(outputDir);
        return outputDir;
    }
    
    /** 用户ID */
    public String userId;
    
    /** 会话ID */
    public String sessionId;
    
    /** Token */
    public String token;
    
    /** 输出目录 */
    public String outputDir;

    /** The pages' language (the loading page's report). */
    public String language;

    /** Whether the pages keep the phone's font scale (else 1.0). */
    public boolean keepFontScale = false;

    /** The host's media files for the pages (file name to path; none: the SDK's own). */
    public java.util.HashMap<String, String> mediaResource;

    /** The liveness server's address for the SDK's event records (none: they are not sent). */
    public String endpoint;
}
