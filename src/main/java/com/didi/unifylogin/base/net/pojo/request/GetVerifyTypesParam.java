package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call GetVerifyTypes.
 */
public class GetVerifyTypesParam extends BaseParam<GetVerifyTypesParam> {

    public GetVerifyTypesParam(Context context, int scene) {
        super(context, scene);
    }
}
