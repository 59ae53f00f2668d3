package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call VerifyCode.
 */
public class VerifyCodeParam extends BaseParam<VerifyCodeParam> {

    public VerifyCodeParam(Context context, int scene) {
        super(context, scene);
    }
}
