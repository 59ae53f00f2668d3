package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call VerifyCaptcha.
 */
public class VerifyCaptchaParam extends BaseParam<VerifyCaptchaParam> {

    public VerifyCaptchaParam(Context context, int scene) {
        super(context, scene);
    }
}
