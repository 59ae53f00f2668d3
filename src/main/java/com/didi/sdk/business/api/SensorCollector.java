/*
 * Declares read methods only, with no setters, so one implementation answers every caller with the
 * app's ids, platform codes, brand checks, theme colours, links, user agent and debug state.
 * Several facts come in both a String and an int form, such as the platform type, the platform
 * code and the two colours, and callers pick whichever form their API needs.
 */
package com.didi.sdk.business.api;

/**
 * The app's own facts (product, version, platform, brand, colours, user agent, ...), as the registry
 * hands them out (z80.AppInfoImpl provides it); written from what that implementation provides.
 */
public interface SensorCollector {

    String getProductId();
    String getVersionName();
    String getVersionCode();
    String getOriginId();
    String getTerminalId();
    String getPlatformType();
    String getPackageName();
    int getPlatformTypeInt();
    String getPlatformCode();
    int getPlatformCodeInt();
    String getBizType();
    String getAppIdValue();
    String getWxKeyValue();
    String getAppIdResource();
    String getBizPackageName();
    boolean isHuaxiaozhuApp();
    boolean isMultiBrandApp();
    boolean isDanlaileApp();
    boolean isYoudichuzuApp();
    int getMultiBrandFlag();
    String getPageJumpUriScheme();
    String getMainColorValue();
    String getFirstColorName();
    int getMainColorInt();
    int getFirstColorInt();
    String getUserAgent();
    String getCompanyId();
    int getMsgGateAppType();
    int getAboutLogoRes();
    boolean isSpecialAppId();
    String getAboutUrl();
    String getDriverPath();
    String getTerminalIdValue();
    String getFlavor();
    int getLauncherIcon();
    String getMvpPlatformPath();
    String buildUserAgent();
    String getTrackerId();
    String getHermesUrl();
    boolean isDebuggable();
    String getOptionalAppId();
}
