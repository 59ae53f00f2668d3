package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call ForgetPassword.
 */
public class ForgetPasswordParam extends BaseParam<ForgetPasswordParam> {

    public ForgetPasswordParam(Context context, int scene) {
        super(context, scene);
    }
}
