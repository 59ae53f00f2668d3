package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Third-party / one-key sign-in: the channel and the token that the channel handed out.
 */
public class AuthParam extends BaseParam<AuthParam> {

    public String channel;
    public String id_token;
    public int role = -1;
    public boolean law_accepted;

    public AuthParam(Context context, int scene) {
        super(context, scene);
    }

    public AuthParam setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AuthParam setIdToken(String idToken) {
        this.id_token = idToken;
        return this;
    }

    /** The server picks the role of the account. */
    public AuthParam setDefaultRole() {
        this.role = -1;
        return this;
    }

    public boolean one_key;

    public AuthParam setToken(String token) {
        return setIdToken(token);
    }

    /** The token comes from the carrier's one-key login. */
    public AuthParam setOneKey() {
        this.one_key = true;
        return this;
    }

    /** Adds the device fields of the context given with setContext; the request is then complete. */
    public AuthParam build() {
        return setDeviceInfo(context);
    }

    public AuthParam setSocial(String social) {
        this.channel = social;
        return this;
    }

    public AuthParam setLawAccepted() {
        this.law_accepted = true;
        return this;
    }
}
