package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call SetEmail.
 */
public class SetEmailParam extends BaseParam<SetEmailParam> {

    public SetEmailParam(Context context, int scene) {
        super(context, scene);
    }
}
