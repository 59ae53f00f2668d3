package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call ResetEmail.
 */
public class ResetEmailParam extends BaseParam<ResetEmailParam> {

    public ResetEmailParam(Context context, int scene) {
        super(context, scene);
    }
}
