package com.didi.thirdpartylogin.base.model;

/**
 * What a third-party channel answered: its token and any extra data.
 */
public class ThirdPartyLoginResp {
    public String token;
    public String data;
}
