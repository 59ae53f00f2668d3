/*
 * Stands in for the face-liveness engine's request (DiFaceParam): whose face is checked (access
 * token), for which business and face session, with the texts shown before the camera opens.
 */
package com.didichuxing.diface;

public final class DiFaceParam {

    private String appId;
    private int bizCode;
    private String host;
    private String accessToken;
    private String sessionId;
    private String userInfo;
    private String guideNotesTitle;
    private String guideNotesContent;
    private String latitude;
    private String longitude;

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

    public void setGuideNotes(String title, String content) {
        this.guideNotesTitle = title;
        this.guideNotesContent = content;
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
}
