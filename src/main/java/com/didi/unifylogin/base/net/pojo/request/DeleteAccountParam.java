/*
 * Builds the body of a delete-account request: the number (plain or encrypted), the ticket and the
 * country id, on top of the scene and device fields of BaseParam.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.country.CountryManager;

/**
 * deleteAccount: deletes the account of the ticket.
 */
public class DeleteAccountParam extends BaseParam<DeleteAccountParam> {

    public String cell;
    public String cell_encrypted;
    public String ticket;
    public String country_id;

    public DeleteAccountParam(Context context, int scene) {
        super(context, scene);
    }

    public DeleteAccountParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public DeleteAccountParam setCell(String value) {
        this.cell = value;
        return this;
    }
    public DeleteAccountParam setEncryptedCell(String value) {
        this.cell_encrypted = value;
        return this;
    }
    /**
     * Despite its name, this fills ticket; there is no token field in this request.
     */
    public DeleteAccountParam setToken(String value) {
        this.ticket = value;
        return this;
    }
    /** The country of the number (CountryManager). */
    public DeleteAccountParam setCountryId() {
        // Reads the country current in CountryManager at call time, so a later change of country
        // is not seen unless this is called again.
        this.country_id = CountryManager.getInstance().getCountryId();
        return this;
    }
}
