package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call MfaCodeMt.
 */
public class MfaCodeMtParam extends BaseParam<MfaCodeMtParam> {

    public MfaCodeMtParam(Context context, int scene) {
        super(context, scene);
    }
}
