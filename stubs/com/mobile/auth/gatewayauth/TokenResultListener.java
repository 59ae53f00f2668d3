package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the number-auth SDK's login-token callback (outside code); both get the SDK's JSON
 * answer (TokenRet).
 */
public interface TokenResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String response);
}
