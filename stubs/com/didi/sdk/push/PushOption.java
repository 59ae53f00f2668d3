/*
 * Part of the push stand-in (stands in for the maker's push SDK): the settings of the connection,
 * the signed-in driver's push token among them.
 */
package com.didi.sdk.push;

public class PushOption {
    public volatile String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }
}
