package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of a third-party or one-key sign-in; 41011 asks to bind a phone, 55001 falls back to an
 * SMS code for the returned cell.
 */
public class AuthResponse extends BaseLoginSuccessResponse {

    public String email;
    public String credential;
    public int usertype;
    public String auth_info;

    public String bind_info;

    public String getBindInfo() {
        return bind_info;
    }

    public String getAuthInfo() {
        return auth_info;
    }
}
