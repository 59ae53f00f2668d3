package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call SignInByPassword.
 */
public class SignInByPasswordParam extends BaseParam<SignInByPasswordParam> {

    public SignInByPasswordParam(Context context, int scene) {
        super(context, scene);
    }
}
