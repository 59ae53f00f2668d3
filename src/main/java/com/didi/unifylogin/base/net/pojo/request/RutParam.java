package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call Rut.
 */
public class RutParam extends BaseParam<RutParam> {

    public RutParam(Context context, int scene) {
        super(context, scene);
    }
}
