package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call Wander.
 */
public class WanderParam extends BaseParam<WanderParam> {

    public WanderParam(Context context, int scene) {
        super(context, scene);
    }
}
