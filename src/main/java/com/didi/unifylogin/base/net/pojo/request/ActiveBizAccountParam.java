package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call ActiveBizAccount.
 */
public class ActiveBizAccountParam extends BaseParam<ActiveBizAccountParam> {

    public ActiveBizAccountParam(Context context, int scene) {
        super(context, scene);
    }
}
