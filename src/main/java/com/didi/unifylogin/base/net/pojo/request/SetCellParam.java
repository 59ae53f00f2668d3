/*
 * Builds the body of a change-number request. It carries the current, old and new number and the
 * code, each in plain and encrypted form, with an optional encrypted password, confirm and verify
 * flags, code length, country code, session id and ticket. Getters expose the plain number, the
 * new number and the code to callers. Fill every field and the device info first, then call
 * addSignature last, since the signature hashes the request's JSON as it stands.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * setCell: moves the account to a new number (the old number, the new one, the code sent to the
 * new one, and the password where the flow asks for it).
 */
public class SetCellParam extends BaseParam<SetCellParam> {

    public String cell;
    public String cell_encrypted;
    public String old_cell;
    public String old_cell_encrypted;
    public String new_cell;
    public String new_cell_encrypted;
    public String code;
    public String code_encrypted;
    public String password_encrypted;
    public boolean need_confirm;
    public boolean need_verify;
    public String sign;

    public SetCellParam(Context context, int scene) {
        super(context, scene);
    }

    public SetCellParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SetCellParam setPhone(String value) {
        this.cell = value;
        return this;
    }

    public String getPhone() {
        return cell;
    }

    public SetCellParam setEncryptedPhone(String value) {
        this.cell_encrypted = value;
        return this;
    }

    public SetCellParam setOldPhone(String value) {
        this.old_cell = value;
        return this;
    }

    public SetCellParam setEncryptedOldPhone(String value) {
        this.old_cell_encrypted = value;
        return this;
    }

    public SetCellParam setNewPhone(String value) {
        this.new_cell = value;
        return this;
    }

    public String getNewCell() {
        return new_cell;
    }

    public SetCellParam setEncryptedNewPhone(String value) {
        this.new_cell_encrypted = value;
        return this;
    }

    public SetCellParam setCode(String value) {
        this.code = value;
        return this;
    }

    public String getCode() {
        return code;
    }

    public SetCellParam setEncryptedCode(String value) {
        this.code_encrypted = value;
        return this;
    }

    public SetCellParam setEncryptedPassword(String value) {
        this.password_encrypted = value;
        return this;
    }

    public String ticket;

    /**
     * Named setToken, but it fills ticket.
     */
    public SetCellParam setToken(String value) {
        this.ticket = value;
        return this;
    }

    public SetCellParam setNeedConfirm(boolean value) {
        this.need_confirm = value;
        return this;
    }

    public SetCellParam setNeedVerify(boolean value) {
        this.need_verify = value;
        return this;
    }

    /** Signs the fields set so far (SHA-256 of the request's JSON), after the other setters. */
    public SetCellParam addSignature() {
        // Clearing sign keeps any earlier signature out of the hashed JSON, because Gson drops
        // null fields. Re-signing after a change therefore gives a fresh hash over the other
        // fields only.
        this.sign = null;
        this.sign = ParamSigner.sign(toString());
        return this;
    }

    /**
     * Same as setDeviceInfo: it stores the context and fills appversion, model and brand.
     */
    public SetCellParam attachContext(Context context) {
        return setDeviceInfo(context);
    }

    public SetCellParam fillDefaults() {
        // Uses the context from the constructor or a later setContext. With a null context,
        // appversion is left as it was, while model and brand are still filled.
        return setDeviceInfo(context);
    }

    public int code_len;

    public SetCellParam setCodeLength(int value) {
        this.code_len = value;
        return this;
    }

    public String country_code;

    public SetCellParam setCountryCode(String value) {
        this.country_code = value;
        return this;
    }

    public String session_id;

    public SetCellParam setSessionId(String value) {
        this.session_id = value;
        return this;
    }
}
