package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call SignInByFace.
 */
public class SignInByFaceParam extends BaseParam<SignInByFaceParam> {

    public SignInByFaceParam(Context context, int scene) {
        super(context, scene);
    }
}
