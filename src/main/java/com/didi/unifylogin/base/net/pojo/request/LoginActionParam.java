/*
 * Builds the body of a login-action request, which adds only the ticket to BaseParam's scene and
 * device fields.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call LoginAction.
 */
public class LoginActionParam extends BaseParam<LoginActionParam> {

    public String ticket;

    public LoginActionParam(Context context, int scene) {
        super(context, scene);
    }

    public LoginActionParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
