package com.didi.safety.onesdk;

import java.util.List;
import java.util.Map;

/**
 * What a caller asks the OneSdk to collect: the kind (bizType) for which business (bizCode), the
 * caller's token and session, where the server is (baseUrl, host), the person to check, and the
 * texts of the pages. oneId names the run in tracking and in the result.
 */
public class OneSdkParam {

    public BIZ_TYPE bizType;
    public int bizCode;
    public String token;
    public String sessionId;
    public String oneId;
    /** The server the run talks to (the caller's host or base url). */
    public String host;
    public String version;
    public String locale;
    public String usageDescription;
    public String realName;
    public String idCardNumber;
    public boolean testMode;
    public boolean cameraPermissionBackloaded;
    public String errorPageTitle;
    public String errorPageButtonText;
    public Map<String, Object> extraParams;
    public int sceneType;
    /** The pages' colour style (0 the default). */
    public int style;
    /** The card kinds an OCR run takes, in order. */
    public List<String> cardArray;
    /** The run's oneId was made on the device because the server's could not be had. */
    public boolean oneIdDemote;
    /** How the run was entered (1: from another of the face SDK's flows, such as an appeal). */
    public int mode;
    /** The security business the run serves, beside bizCode (0: none). */
    public int secBizCode;
    /** The collection's domain and trace id, and whether it is enabled, as the GreatWall entry sets them. */
    public String domain;
    public String traceId;
    public boolean enabled;

    public static class Builder {

        private final OneSdkParam param = new OneSdkParam();

        public Builder setBizType(BIZ_TYPE bizType) {
            param.bizType = bizType;
            return this;
        }

        public Builder setBizCode(int bizCode) {
            param.bizCode = bizCode;
            return this;
        }

        public Builder setToken(String token) {
            param.token = token;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            param.sessionId = sessionId;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            param.host = baseUrl;
            return this;
        }

        public Builder setVersion(String version) {
            param.version = version;
            return this;
        }

        /** Why the run needs the camera: the same text as the usage description. */
        public Builder setCameraPermissionInstructions(String instructions) {
            return setUsageDescription(instructions);
        }

        public Builder setHost(String host) {
            return setBaseUrl(host);
        }

        public Builder setMode(int mode) {
            param.mode = mode;
            return this;
        }

        public Builder setStyle(int style) {
            param.style = style;
            return this;
        }

        public Builder setUsageDescription(String usageDescription) {
            param.usageDescription = usageDescription;
            return this;
        }

        public Builder setIdentity(String realName, String idCardNumber) {
            param.realName = realName;
            param.idCardNumber = idCardNumber;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            param.testMode = testMode;
            return this;
        }

        public Builder setErrorPageTitle(String errorPageTitle) {
            param.errorPageTitle = errorPageTitle;
            return this;
        }

        public Builder setErrorPageButtonText(String errorPageButtonText) {
            param.errorPageButtonText = errorPageButtonText;
            return this;
        }

        public Builder setExtraParams(Map<String, Object> extraParams) {
            param.extraParams = extraParams;
            return this;
        }

        public Builder setSceneType(int sceneType) {
            param.sceneType = sceneType;
            return this;
        }

        /** The setters under the short names the GreatWall entry and the face check's entry use. */
        public Builder bizType(BIZ_TYPE bizType) {
            return setBizType(bizType);
        }

        public Builder bizCode(int bizCode) {
            return setBizCode(bizCode);
        }

        public Builder token(String token) {
            return setToken(token);
        }

        public Builder host(String host) {
            return setHost(host);
        }

        /** The verification's id (greatId) is the session the run is for. */
        public Builder greatId(String greatId) {
            return setSessionId(greatId);
        }

        public Builder oneId(String oneId) {
            param.oneId = oneId;
            return this;
        }

        public Builder domain(String domain) {
            param.domain = domain;
            return this;
        }

        public Builder enabled(boolean enabled) {
            param.enabled = enabled;
            return this;
        }

        public Builder traceId(String traceId) {
            param.traceId = traceId;
            return this;
        }

        /** A run whose caller names no oneId is named by the session it runs for. */
        public OneSdkParam build() {
            if (param.oneId == null) {
                param.oneId = param.sessionId;
            }
            return param;
        }
    }
}
