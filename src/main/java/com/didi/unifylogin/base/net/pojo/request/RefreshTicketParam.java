package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call RefreshTicket.
 */
public class RefreshTicketParam extends BaseParam<RefreshTicketParam> {

    public RefreshTicketParam(Context context, int scene) {
        super(context, scene);
    }
}
