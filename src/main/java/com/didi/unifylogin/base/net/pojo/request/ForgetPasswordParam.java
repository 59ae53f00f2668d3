/*
 * Builds the body of a forget-password request: the number and how it is identified (country,
 * name, email, id document), the verified code or ticket, the new password and, where the flow
 * needs them, a timestamp and a signature. The call order matters: set every field, then
 * setTimestamp, then addSignature last, because the signature covers the JSON as it is at that
 * moment. A field that is never set goes out as 0, or as null, which Gson leaves out by default.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.country.CountryManager;

/**
 * forgetPassword: resets the password of the number with the verified code.
 */
public class ForgetPasswordParam extends BaseParam<ForgetPasswordParam> {

    public String cell;
    public String cell_encrypted;
    public String country_code;
    public String name;
    public String email;
    public String id_number;
    public int id_type;
    public String code;
    public int code_type;
    public String ticket;

    public ForgetPasswordParam setIdNumber(String idNumber) {
        this.id_number = idNumber;
        return this;
    }

    public ForgetPasswordParam setIdType(int idType) {
        this.id_type = idType;
        return this;
    }

    public ForgetPasswordParam setCode(String code) {
        this.code = code;
        return this;
    }

    public ForgetPasswordParam setCodeType(int codeType) {
        this.code_type = codeType;
        return this;
    }

    public ForgetPasswordParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public String new_cell;
    public String new_password;
    public int type;
    public String token;

    /**
     * Fills new_cell, not cell; setPhone sets the number whose password is reset.
     */
    public ForgetPasswordParam setNewPhone(String newPhone) {
        this.new_cell = newPhone;
        return this;
    }

    /** The new password (RSA-encrypted by the caller). */
    public ForgetPasswordParam setNewPassword(String newPassword) {
        this.new_password = newPassword;
        return this;
    }

    public ForgetPasswordParam setType(int type) {
        this.type = type;
        return this;
    }

    public ForgetPasswordParam setToken(String token) {
        this.token = token;
        return this;
    }
    public String password;
    public String password_encrypted;
    public String country_id;
    public long timestamp;
    public String sign;

    public ForgetPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public ForgetPasswordParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public ForgetPasswordParam setPhone(String value) {
        this.cell = value;
        return this;
    }
    public ForgetPasswordParam setEncryptedCell(String value) {
        this.cell_encrypted = value;
        return this;
    }
    public ForgetPasswordParam setCountryCode(String value) {
        this.country_code = value;
        return this;
    }
    public ForgetPasswordParam setName(String value) {
        this.name = value;
        return this;
    }
    public ForgetPasswordParam setEmail(String value) {
        this.email = value;
        return this;
    }
    public ForgetPasswordParam setPassword(String value) {
        this.password = value;
        return this;
    }
    public ForgetPasswordParam setEncryptedPassword(String value) {
        this.password_encrypted = value;
        return this;
    }
    /** The country of the number (CountryManager). */
    public ForgetPasswordParam setCountryId() {
        // Takes the country id from CountryManager at call time, so call this after the country is
        // chosen.
        this.country_id = CountryManager.getInstance().getCountryId();
        return this;
    }
    /** Stamps the request with the time it is sent. */
    public ForgetPasswordParam setTimestamp() {
        // Milliseconds since the epoch; call this before addSignature so the timestamp is inside
        // the signed JSON.
        this.timestamp = System.currentTimeMillis();
        return this;
    }
    /** Signs the fields set so far (SHA-256 of the request's JSON), after the other setters. */
    public ForgetPasswordParam addSignature() {
        // Clearing sign first keeps any old value out of the JSON: Gson skips null fields, so the
        // hash covers every other field, and a repeated call gives the same result while nothing
        // else changes. Any setter called afterwards leaves sign stale.
        this.sign = null;
        this.sign = ParamSigner.sign(toString());
        return this;
    }
    /** True when the request names a number. */
    public boolean checkParams() {
        // Only checks that a number is given, plain or encrypted; codes, passwords and the other
        // fields are not checked.
        return cell != null || cell_encrypted != null;
    }
}
