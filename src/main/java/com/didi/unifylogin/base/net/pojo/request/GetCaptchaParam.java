/*
 * Builds the body of a captcha request: only the plain number besides BaseParam's scene and device
 * fields. The scene may be an int or a LoginScene, and a null LoginScene maps to 0.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * getCaptcha: a picture check for the number.
 */
public class GetCaptchaParam extends BaseParam<GetCaptchaParam> {

    public String cell;

    public GetCaptchaParam(Context context, int scene) {
        super(context, scene);
    }

    public GetCaptchaParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public GetCaptchaParam setCell(String value) {
        this.cell = value;
        return this;
    }
}
