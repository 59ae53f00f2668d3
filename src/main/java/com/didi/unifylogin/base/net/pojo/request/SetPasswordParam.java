/*
 * Holds a set-password request: token, new password, type, and the number in plain and encrypted
 * form. Each setter stores one field and returns this for chaining.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Request of the passport call SetPassword.
 */
public class SetPasswordParam extends BaseParam<SetPasswordParam> {

    public String token;
    public String new_password;
    /**
     * An int, so it stays 0 unless setType is called.
     */
    public int type;
    public String cell;
    /**
     * Kept apart from cell; setting one never fills the other.
     */
    public String cell_encrypted;

    public SetPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public SetPasswordParam setToken(String token) {
        this.token = token;
        return this;
    }

    /** The new password (RSA-encrypted by the caller). */
    public SetPasswordParam setNewPassword(String newPassword) {
        this.new_password = newPassword;
        return this;
    }

    public SetPasswordParam setType(int type) {
        this.type = type;
        return this;
    }

    public SetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SetPasswordParam setCellEncrypted(String cellEncrypted) {
        this.cell_encrypted = cellEncrypted;
        return this;
    }
}
