package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call SetPassword.
 */
public class SetPasswordParam extends BaseParam<SetPasswordParam> {

    public SetPasswordParam(Context context, int scene) {
        super(context, scene);
    }
}
