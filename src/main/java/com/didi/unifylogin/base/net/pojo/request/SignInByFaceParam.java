/*
 * Holds a face sign-in request: the number and a code (each plain or encrypted), the face key, the
 * session id, the face token, country code, ticket, role and an enabled flag. Each setter stores
 * one field and returns this for chaining. No method here reads or combines the fields, so which
 * ones are filled is left to the caller.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * signInByFace: signs in with the face check of the number.
 */
public class SignInByFaceParam extends BaseParam<SignInByFaceParam> {

    public String cell;
    public String cell_encrypted;
    public String code;
    public String code_encrypted;
    public String face_key;
    public String session_id;
    /**
     * role and enabled stay 0 and false unless their setters are called.
     */
    public int role;
    public boolean enabled;

    public SignInByFaceParam(Context context, int scene) {
        super(context, scene);
    }

    public SignInByFaceParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SignInByFaceParam setCell(String value) {
        this.cell = value;
        return this;
    }
    public SignInByFaceParam setCellEncrypted(String value) {
        this.cell_encrypted = value;
        return this;
    }
    public SignInByFaceParam setCode(String value) {
        this.code = value;
        return this;
    }
    public SignInByFaceParam setEncryptedCode(String value) {
        this.code_encrypted = value;
        return this;
    }
    public SignInByFaceParam setFaceKey(String value) {
        this.face_key = value;
        return this;
    }
    public SignInByFaceParam setSessionId(String value) {
        this.session_id = value;
        return this;
    }
    /**
     * Set apart from face_key and session_id; each of the three has its own setter.
     */
    public String face_token;

    public SignInByFaceParam setFaceToken(String value) {
        this.face_token = value;
        return this;
    }

    public String country_code;
    public String ticket;

    public SignInByFaceParam setCountryCode(String value) {
        this.country_code = value;
        return this;
    }

    /**
     * Stores into ticket.
     */
    public SignInByFaceParam setToken(String value) {
        this.ticket = value;
        return this;
    }

    public SignInByFaceParam setRole(int value) {
        this.role = value;
        return this;
    }
    public SignInByFaceParam setEnabled(boolean value) {
        this.enabled = value;
        return this;
    }
}
