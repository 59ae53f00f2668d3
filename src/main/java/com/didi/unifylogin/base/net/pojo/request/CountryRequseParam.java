package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call CountryRequse.
 */
public class CountryRequseParam extends BaseParam<CountryRequseParam> {

    public CountryRequseParam(Context context, int scene) {
        super(context, scene);
    }
}
