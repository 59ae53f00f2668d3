package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call GetAllBizStatus.
 */
public class GetAllBizStatusParam extends BaseParam<GetAllBizStatusParam> {

    public GetAllBizStatusParam(Context context, int scene) {
        super(context, scene);
    }
}
