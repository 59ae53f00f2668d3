package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call SetCell.
 */
public class SetCellParam extends BaseParam<SetCellParam> {

    public SetCellParam(Context context, int scene) {
        super(context, scene);
    }
}
