package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call Simple.
 */
public class SimpleParam extends BaseParam<SimpleParam> {

    public SimpleParam(Context context, int scene) {
        super(context, scene);
    }
}
