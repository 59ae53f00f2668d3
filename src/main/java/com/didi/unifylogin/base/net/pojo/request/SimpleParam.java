package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * A passport call that needs only the session: the ticket and the session id.
 */
public class SimpleParam extends BaseParam<SimpleParam> {

    public String ticket;
    public String session_id;

    public SimpleParam(Context context, int scene) {
        super(context, scene);
    }

    public SimpleParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SimpleParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
    public SimpleParam setSessionId(String value) {
        this.session_id = value;
        return this;
    }
}
