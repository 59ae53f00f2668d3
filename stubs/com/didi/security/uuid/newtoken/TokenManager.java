/*
 * Stands in for the security uuid SDK's token manager (com.didi.security.uuid.newtoken.TokenManager),
 * with the members its users call. The SDK fetches the device token from the security server, which
 * is not reached here: a manager is made, keeps the app's callback, and holds no token.
 */
package com.didi.security.uuid.newtoken;

import uw.TokenCallback;

public class TokenManager {

    private TokenCallback callback;

    private TokenManager() {
    }

    public static TokenManager create() {
        return new TokenManager();
    }

    public void setCallback(TokenCallback callback) {
        this.callback = callback;
    }

    /** No token: the security server that issues it is not reached. */
    public String getToken() {
        return null;
    }
}
