/*
 * Holds the fields of a request that sets an account's email, given and last name, invitation
 * code, verify input and ticket. Each setter stores one public field and returns the same object,
 * so calls chain. Nothing here checks or combines the values. Both constructors pass the context
 * and scene straight to BaseParam.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * setEmail: the email (and name, invitation) of the account.
 */
public class SetEmailParam extends BaseParam<SetEmailParam> {

    public String user_id;
    public String email;
    public String name;
    public String last_name;
    public String invitation_code;
    /**
     * Filled by setToken; no setter is named after this field.
     */
    public String ticket;

    public SetEmailParam(Context context, int scene) {
        super(context, scene);
    }

    public SetEmailParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SetEmailParam setUserId(String value) {
        this.user_id = value;
        return this;
    }
    public SetEmailParam setEmail(String value) {
        this.email = value;
        return this;
    }
    public SetEmailParam setName(String value) {
        this.name = value;
        return this;
    }
    public SetEmailParam setLastName(String value) {
        this.last_name = value;
        return this;
    }
    public SetEmailParam setInvitationCode(String value) {
        this.invitation_code = value;
        return this;
    }
    /** The promo (invitation) code typed on the info page. */
    public SetEmailParam setInputCode(String value) {
        // Writes the same invitation_code field as setInvitationCode, so whichever of the two is
        // called last decides the value.
        return setInvitationCode(value);
    }

    public String verify_input;

    public SetEmailParam setVerifyInput(String value) {
        this.verify_input = value;
        return this;
    }

    /**
     * Stores into ticket.
     */
    public SetEmailParam setToken(String value) {
        this.ticket = value;
        return this;
    }
}
