package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of signInByFace.
 */
public class SignInByFaceResponse extends BaseLoginSuccessResponse {

    /** The face check session and its key, for the face SDK. */
    public String sessionId;
    public String accessToken;
}
