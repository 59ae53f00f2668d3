/*
 * Builds a password sign-in request: the number and the password, each plain or encrypted, a type
 * and a timestamp. Setters store one field each and return this. prepare writes the current time
 * in milliseconds. finish adds device fields through the inherited setDeviceInfo, using the
 * context field.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * signInByPassword: signs in with the number and password.
 */
public class SignInByPasswordParam extends BaseParam<SignInByPasswordParam> {

    public String cell;
    public String cell_encrypted;
    public String password;
    public String password_encrypted;
    public int type;
    /**
     * Stays 0 until prepare is called.
     */
    public long timestamp;

    public SignInByPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public SignInByPasswordParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    /**
     * Writes cell; setEncryptedPhone writes cell_encrypted separately.
     */
    public SignInByPasswordParam setPhone(String value) {
        this.cell = value;
        return this;
    }
    public SignInByPasswordParam setEncryptedPhone(String value) {
        this.cell_encrypted = value;
        return this;
    }
    public SignInByPasswordParam setPassword(String value) {
        this.password = value;
        return this;
    }
    public SignInByPasswordParam setEncryptedPassword(String value) {
        this.password_encrypted = value;
        return this;
    }
    public SignInByPasswordParam setType(int value) {
        this.type = value;
        return this;
    }
    /** Stamps the request with the time it is sent. */
    public SignInByPasswordParam prepare() {
        this.timestamp = System.currentTimeMillis();
        return this;
    }
    /** Adds the device fields before the request is sent. */
    public SignInByPasswordParam finish() {
        // Returns whatever setDeviceInfo returns for the context field.
        return setDeviceInfo(context);
    }
}
