/*
 * Builds a sign-in-by-SMS-code request: country code, number and code (each plain or encrypted),
 * ticket, uid, device id, code type and email. Each setter stores one field and returns this for
 * chaining. prepare writes the current time into timestamp. The four fill methods all return the
 * inherited setDeviceInfo's result for a context, so calling any one of them adds the device
 * fields.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * signInByCode: the number and the SMS code that the user typed.
 */
public class SignInByCodeParam extends BaseParam<SignInByCodeParam> {

    public String country_code;
    public String cell;
    public String code;
    public String code_encrypted;
    /**
     * Milliseconds since the epoch; stays 0 until prepare is called.
     */
    public long timestamp;

    public SignInByCodeParam(Context context, int scene) {
        super(context, scene);
    }

    public SignInByCodeParam setCountryCode(String countryCode) {
        this.country_code = countryCode;
        return this;
    }

    /**
     * setCell forwards here, so both names write the same cell field.
     */
    public SignInByCodeParam setPhone(String phone) {
        this.cell = phone;
        return this;
    }

    public SignInByCodeParam setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Stored apart from code; both fields can be set at once.
     */
    public SignInByCodeParam setEncryptedCode(String encryptedCode) {
        this.code_encrypted = encryptedCode;
        return this;
    }

    /** Stamps the request with the time it is sent. */
    public String ticket;
    /**
     * A long that stays 0 unless setUid is called.
     */
    public long uid;
    public String device_id;
    public int code_type;

    /**
     * Stores into ticket.
     */
    public SignInByCodeParam setToken(String token) {
        this.ticket = token;
        return this;
    }

    public SignInByCodeParam setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public SignInByCodeParam setDeviceId(String deviceId) {
        this.device_id = deviceId;
        return this;
    }

    public SignInByCodeParam setCodeType(int codeType) {
        this.code_type = codeType;
        return this;
    }

    public String email;

    public SignInByCodeParam setEmail(String email) {
        this.email = email;
        return this;
    }

    public SignInByCodeParam setCell(String cell) {
        return setPhone(cell);
    }

    public String cell_encrypted;

    public SignInByCodeParam setCellEncrypted(String cellEncrypted) {
        this.cell_encrypted = cellEncrypted;
        return this;
    }

    /** Adds the device fields (fillDefaults, fillExtraInfo) of the context given before. */
    public SignInByCodeParam fillDefaults() {
        // Uses the context field, as do fillExtraInfo and fillExtras, so these three give the same
        // result.
        return setDeviceInfo(context);
    }

    public SignInByCodeParam fillContextInfo(Context context) {
        // Passes the argument given here rather than the context field.
        return setDeviceInfo(context);
    }

    public SignInByCodeParam fillExtraInfo() {
        return setDeviceInfo(context);
    }

    public SignInByCodeParam prepare() {
        // Each call overwrites the stamp, so calling prepare again leaves the later time.
        this.timestamp = System.currentTimeMillis();
        return this;
    }

    /** Adds the device fields of the context given with {@link #setContext}. */
    public SignInByCodeParam fillExtras() {
        return setDeviceInfo(context);
    }
}
