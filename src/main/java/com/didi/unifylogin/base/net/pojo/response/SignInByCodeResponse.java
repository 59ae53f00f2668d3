package com.didi.unifylogin.base.net.pojo.response;

import java.util.List;

/**
 * Answer of signInByCode; errno 41012 asks for an email check and lists its texts.
 */
public class SignInByCodeResponse extends BaseLoginSuccessResponse {

    public List<String> verifyEmailTexts;
}
