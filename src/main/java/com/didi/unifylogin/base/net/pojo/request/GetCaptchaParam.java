package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call GetCaptcha.
 */
public class GetCaptchaParam extends BaseParam<GetCaptchaParam> {

    public GetCaptchaParam(Context context, int scene) {
        super(context, scene);
    }
}
