/*
 * Holds a code-check request: the number in plain and encrypted form, the code, a ticket and a
 * country code. Setters store one field each and return this. Three constructors exist; the one
 * taking a country code reads the scene itself.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * verifyCode: checks a code sent to the number.
 */
public class VerifyCodeParam extends BaseParam<VerifyCodeParam> {

    public String cell;
    public String cell_encrypted;
    public String code;
    public String ticket;

    public VerifyCodeParam(Context context, int scene) {
        super(context, scene);
    }

    public VerifyCodeParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public String country_code;

    /** A request for the number of this country (code such as "+86"), in the flow's scene. */
    public VerifyCodeParam(Context context, String countryCode) {
        // The scene comes from the static FragmentMessenger.nowScene at construction time, not
        // from a caller argument.
        super(context, com.didi.unifylogin.base.model.FragmentMessenger.nowScene);
        this.country_code = countryCode;
    }

    public VerifyCodeParam setPhone(String value) {
        this.cell = value;
        return this;
    }
    public VerifyCodeParam setEncryptedPhone(String value) {
        this.cell_encrypted = value;
        return this;
    }
    public VerifyCodeParam setCode(String value) {
        this.code = value;
        return this;
    }
    /**
     * Stores into ticket.
     */
    public VerifyCodeParam setToken(String value) {
        this.ticket = value;
        return this;
    }
}
