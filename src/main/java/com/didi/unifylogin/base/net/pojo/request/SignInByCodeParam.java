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
    public long timestamp;

    public SignInByCodeParam(Context context, int scene) {
        super(context, scene);
    }

    public SignInByCodeParam setCountryCode(String countryCode) {
        this.country_code = countryCode;
        return this;
    }

    public SignInByCodeParam setPhone(String phone) {
        this.cell = phone;
        return this;
    }

    public SignInByCodeParam setCode(String code) {
        this.code = code;
        return this;
    }

    public SignInByCodeParam setEncryptedCode(String encryptedCode) {
        this.code_encrypted = encryptedCode;
        return this;
    }

    /** Stamps the request with the time it is sent. */
    public SignInByCodeParam prepare() {
        this.timestamp = System.currentTimeMillis();
        return this;
    }

    /** Adds the device fields of the context given with {@link #setContext}. */
    public SignInByCodeParam fillExtras() {
        return setDeviceInfo(context);
    }
}
