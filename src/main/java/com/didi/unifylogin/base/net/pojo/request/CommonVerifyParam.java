package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call CommonVerify.
 */
public class CommonVerifyParam extends BaseParam<CommonVerifyParam> {

    public CommonVerifyParam(Context context, int scene) {
        super(context, scene);
    }
}
