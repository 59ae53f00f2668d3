/*
 * Builds the body of a reset-password request: the number, the old and new passwords, the role and
 * ticket, plus a timestamp and a signature. Set the fields first, then setTimestamp, then setSign,
 * since the signature is a hash of the JSON at that moment.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * resetPassword: sets a new password on the account.
 */
public class ResetPasswordParam extends BaseParam<ResetPasswordParam> {

    public String cell;
    public String cell_encrypted;
    public long timestamp;
    public String sign;

    public ResetPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public ResetPasswordParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public String old_password;
    public String new_password;
    public int role;
    public String ticket;

    public ResetPasswordParam setOldPassword(String value) {
        this.old_password = value;
        return this;
    }

    public ResetPasswordParam setNewPassword(String value) {
        this.new_password = value;
        return this;
    }

    /**
     * role stays 0 when it is never set; unlike AuthParam, there is no -1 default here.
     */
    public ResetPasswordParam setRole(int value) {
        this.role = value;
        return this;
    }

    public ResetPasswordParam setTicket(String value) {
        this.ticket = value;
        return this;
    }

    public ResetPasswordParam setCell(String value) {
        this.cell = value;
        return this;
    }
    public ResetPasswordParam setCellEncrypted(String value) {
        this.cell_encrypted = value;
        return this;
    }
    /** Stamps the request with the time it is sent. */
    public ResetPasswordParam setTimestamp() {
        this.timestamp = System.currentTimeMillis();
        return this;
    }
    /** Signs the fields set so far (SHA-256 of the request's JSON), after the other setters. */
    public ResetPasswordParam setSign() {
        // Nulling sign first means Gson leaves it out, so the hash covers only the other fields
        // and a repeated call gives the same value. Changing any field afterwards makes the sign
        // stale.
        this.sign = null;
        this.sign = ParamSigner.sign(toString());
        return this;
    }
}
