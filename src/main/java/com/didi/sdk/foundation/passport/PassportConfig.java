package com.didi.sdk.foundation.passport;

/**
 * The login's own settings of the app (name, ids, biz type, icons), which w80.AppConfig prefers to the
 * build's values when set. Nothing in the tree sets them, so each is unset (null, biz type 0) and
 * AppConfig takes the build's values.
 */
public final class PassportConfig {

    private static final PassportConfig INSTANCE = new PassportConfig();

    private String appName;
    private String appId;
    private String companyId;
    private int bizType;
    private String aboutUsIcon2X;
    private String floatWindowLogo2X;

    public static PassportConfig getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getBizType() {
        return bizType;
    }

    public String getAboutUsIcon2X() {
        return aboutUsIcon2X;
    }

    public String getFloatWindowLogo2X() {
        return floatWindowLogo2X;
    }
}
