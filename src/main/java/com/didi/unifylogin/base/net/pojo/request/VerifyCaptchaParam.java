/*
 * Carries the number and the captcha text the user typed. Both setters store one field and return
 * this for chaining. Either constructor passes the context and scene to BaseParam.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * verifyCaptcha: what the user read in the picture.
 */
public class VerifyCaptchaParam extends BaseParam<VerifyCaptchaParam> {

    public String cell;
    public String captcha;

    public VerifyCaptchaParam(Context context, int scene) {
        super(context, scene);
    }

    public VerifyCaptchaParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public VerifyCaptchaParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public VerifyCaptchaParam setCaptcha(String value) {
        this.captcha = value;
        return this;
    }
}
