package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call DeleteAccount.
 */
public class DeleteAccountParam extends BaseParam<DeleteAccountParam> {

    public DeleteAccountParam(Context context, int scene) {
        super(context, scene);
    }
}
