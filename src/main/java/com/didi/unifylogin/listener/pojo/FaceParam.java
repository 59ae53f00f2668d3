/*
 * Carries the face-related values named by its fields, as public fields with accessors. Most
 * setters return this so values can be chained in one expression. setFaceType returns void and
 * must be a separate statement.
 */
package com.didi.unifylogin.listener.pojo;

public class FaceParam {
    public String faceData;
    /**
     * Until set, enabled is false, faceType is 0 and the String fields are null.
     */
    public boolean enabled;
    public int faceType;
    public String faceKey;

    public FaceParam setFaceData(String faceData) {
        this.faceData = faceData;
        return this;
    }

    public String getFaceData() {
        return faceData;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public int getFaceType() {
        return faceType;
    }

    public FaceParam setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getFaceKey() {
        return faceKey;
    }

    public FaceParam setFaceKey(String faceKey) {
        this.faceKey = faceKey;
        return this;
    }

    /**
     * sessionId and token have chaining setters but no getters, so they are read through the
     * public fields.
     */
    public String sessionId;

    public FaceParam setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String token;

    public FaceParam setToken(String token) {
        this.token = token;
        return this;
    }
}
