package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call NavIdList.
 */
public class NavIdListParam extends BaseParam<NavIdListParam> {

    public NavIdListParam(Context context, int scene) {
        super(context, scene);
    }
}
