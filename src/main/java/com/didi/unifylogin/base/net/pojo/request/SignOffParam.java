package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call SignOff.
 */
public class SignOffParam extends BaseParam<SignOffParam> {

    public SignOffParam(Context context, int scene) {
        super(context, scene);
    }
}
