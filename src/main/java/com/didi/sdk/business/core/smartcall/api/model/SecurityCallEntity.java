package com.didi.sdk.business.core.smartcall.api.model;

import java.io.Serializable;

/** A secure (number-masked) call that the server pushes: which phone, of which type, for which order. */
public class SecurityCallEntity implements Serializable {

    private String phoneId;
    private Integer phoneType;
    private String oid;

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public Integer getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(Integer phoneType) {
        this.phoneType = phoneType;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
