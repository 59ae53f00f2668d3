package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call ResetPassword.
 */
public class ResetPasswordParam extends BaseParam<ResetPasswordParam> {

    public ResetPasswordParam(Context context, int scene) {
        super(context, scene);
    }
}
