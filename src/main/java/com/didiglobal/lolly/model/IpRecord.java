/*
 * Holds one IP address string read from JSON, and prints as that bare address.
 */
package com.didiglobal.lolly.model;

import java.io.Serializable;

import org.json.JSONObject;

public class IpRecord implements Serializable {

    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return ip;
    }

    public static IpRecord fromJson(JSONObject jsonObject) {
        IpRecord res = new IpRecord();
        // optString yields an empty string, not null, when the "ip" key is missing.
        res.ip = jsonObject.optString("ip");
        return res;
    }
}
