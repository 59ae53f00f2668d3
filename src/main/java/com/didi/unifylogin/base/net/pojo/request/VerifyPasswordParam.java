package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call VerifyPassword.
 */
public class VerifyPasswordParam extends BaseParam<VerifyPasswordParam> {

    public VerifyPasswordParam(Context context, int scene) {
        super(context, scene);
    }
}
