/*
 * Builds the body of a reset-email request: the account's number, plain or encrypted, the new
 * email, the code with its type, and the ticket, on top of BaseParam's scene and device fields.
 * Every setter stores its value as given and returns the same request, so one chained call builds
 * it. Nothing is checked or signed here.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * resetEmail: sets a new email on the account.
 */
public class ResetEmailParam extends BaseParam<ResetEmailParam> {

    public String cell;
    public String cell_encrypted;
    public String email;
    public String code;
    public int code_type;
    public String ticket;

    public ResetEmailParam(Context context, int scene) {
        super(context, scene);
    }

    public ResetEmailParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public ResetEmailParam setCell(String value) {
        this.cell = value;
        return this;
    }
    public ResetEmailParam setCellEncrypted(String value) {
        this.cell_encrypted = value;
        return this;
    }
    public ResetEmailParam setEmail(String value) {
        this.email = value;
        return this;
    }
    public ResetEmailParam setCode(String value) {
        this.code = value;
        return this;
    }
    public ResetEmailParam setCodeType(int value) {
        this.code_type = value;
        return this;
    }
    public ResetEmailParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
