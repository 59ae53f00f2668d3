package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of signInByFace.
 */
public class SignInByFaceResponse extends BaseLoginSuccessResponse {
}
