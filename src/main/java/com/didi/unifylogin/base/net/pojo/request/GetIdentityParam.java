/*
 * Builds the body of an identity query: the number, plain or encrypted, and the country id, plus
 * BaseParam's scene and device fields.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.country.CountryManager;

/**
 * getIdentity: whether the number has an account the user can prove.
 */
public class GetIdentityParam extends BaseParam<GetIdentityParam> {

    public String cell;
    public String cell_encrypted;
    public String country_id;

    public GetIdentityParam(Context context, int scene) {
        super(context, scene);
    }

    public GetIdentityParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public GetIdentityParam setCell(String value) {
        this.cell = value;
        return this;
    }
    public GetIdentityParam setEncryptedCell(String value) {
        this.cell_encrypted = value;
        return this;
    }
    /** The country of the number (CountryManager). */
    public GetIdentityParam setCountryId() {
        // The country id is read from CountryManager when this is called, not when the request is
        // sent, so call it after the user picks a country.
        this.country_id = CountryManager.getInstance().getCountryId();
        return this;
    }
}
