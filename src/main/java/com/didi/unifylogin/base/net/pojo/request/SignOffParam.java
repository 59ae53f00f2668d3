/*
 * Holds the ticket of a sign-off request; setTicket stores it and returns this for chaining.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * signOff: ends the session of this ticket.
 */
public class SignOffParam extends BaseParam<SignOffParam> {

    public String ticket;

    public SignOffParam(Context context, int scene) {
        super(context, scene);
    }

    public SignOffParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
