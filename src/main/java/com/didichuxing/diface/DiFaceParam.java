/*
 * Carries a face check's request as plain mutable fields with no checks: each setter stores its
 * value as given, null included, and each getter returns it unchanged. Several setters are aliases
 * that write the same field: setToken and setAccessToken both fill accessToken, setLat and setLng
 * fill latitude and longitude, and the guide-hint setters fill the guide notes' title and content.
 * Whichever alias was called last wins.
 */
package com.didichuxing.diface;

import java.util.Map;

/**
 * A face check's request: whose face is checked (access token), for which business and face
 * session, at which server (host), with the texts shown before the camera opens and on its error
 * page, and what the person's identity is when the check compares against it.
 */
public final class DiFaceParam {

    private String appId;
    /**
     * bizCode, sceneType and colorStyle read 0 until set, so a caller cannot tell an unset value
     * from a set 0.
     */
    private int bizCode;
    private String host;
    private String accessToken;
    private String sessionId;
    private String userInfo;
    private String guideNotesTitle;
    private String guideNotesContent;
    private String latitude;
    private String longitude;
    private String usageDescription;
    private String realName;
    private String idCardNumber;
    private String version;
    private String errorPageTitle;
    private String errorPageButtonText;
    private Map<String, Object> extraParams;
    private int sceneType;
    private String data;
    private int colorStyle;
    private String cameraPermissionInstructions;
    private String a3;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public int getBizCode() {
        return bizCode;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Alias of setAccessToken; getToken and getAccessToken read the same field.
     */
    public void setToken(String token) {
        setAccessToken(token);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserInfo() {
        return userInfo;
    }

    /**
     * Sets both guide texts at once; a null argument clears that text.
     */
    public void setGuideNotes(String title, String content) {
        this.guideNotesTitle = title;
        this.guideNotesContent = content;
    }

    /**
     * The hint goes to the title and the sub-hint to the content: setGuideHintTexts("a", "b")
     * makes getGuideHintText() return "a" and getSubGuideHintText() return "b".
     */
    public void setGuideHintTexts(String hint, String subHint) {
        setGuideNotes(hint, subHint);
    }

    /** What the page that asked for the check hands on with it. */
    public void setData(String data) {
        this.data = data;
    }

    public void setColorStyle(int colorStyle) {
        this.colorStyle = colorStyle;
    }

    /** Why the check needs the camera, said when it asks for the permission. */
    public void setCameraPermissionInstructions(String instructions) {
        this.cameraPermissionInstructions = instructions;
    }

    public String getGuideNotesTitle() {
        return guideNotesTitle;
    }

    public String getGuideNotesContent() {
        return guideNotesContent;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setUsageDescription(String usageDescription) {
        this.usageDescription = usageDescription;
    }

    public String getUsageDescription() {
        return usageDescription;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setErrorPageTitle(String errorPageTitle) {
        this.errorPageTitle = errorPageTitle;
    }

    public String getErrorPageTitle() {
        return errorPageTitle;
    }

    public void setErrorPageButtonText(String errorPageButtonText) {
        this.errorPageButtonText = errorPageButtonText;
    }

    public String getErrorPageButtonText() {
        return errorPageButtonText;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public int getSceneType() {
        return sceneType;
    }

    /**
     * Reads the same field as getAccessToken.
     */
    public String getToken() {
        return accessToken;
    }

    public String getData() {
        return data;
    }

    /** The device's a3 (the anti-fraud id) that the page sends with the check. */
    public void setA3(String a3) {
        this.a3 = a3;
    }

    public String getA3() {
        return a3;
    }

    /**
     * Writes latitude, so setLat("30.5") and then getLatitude() returns "30.5"; coordinates stay
     * text, with no parsing or range check.
     */
    public void setLat(String lat) {
        setLatitude(lat);
    }

    public String getLat() {
        return latitude;
    }

    public void setLng(String lng) {
        setLongitude(lng);
    }

    public String getLng() {
        return longitude;
    }

    /**
     * Changes only the title and keeps the content: setGuideNotes("t", "c") followed by
     * setGuideHintText("h") leaves the title "h" and the content "c".
     */
    public void setGuideHintText(String hint) {
        this.guideNotesTitle = hint;
    }

    public String getGuideHintText() {
        return guideNotesTitle;
    }

    /**
     * Counterpart of setGuideHintText for the content; the title is left as it was.
     */
    public void setSubGuideHintText(String subHint) {
        this.guideNotesContent = subHint;
    }

    public String getSubGuideHintText() {
        return guideNotesContent;
    }
}
