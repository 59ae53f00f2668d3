package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call GetIdentity.
 */
public class GetIdentityParam extends BaseParam<GetIdentityParam> {

    public GetIdentityParam(Context context, int scene) {
        super(context, scene);
    }
}
