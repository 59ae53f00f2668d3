package com.didi.unifylogin.api;

import com.didi.unifylogin.base.api.LoginBaseParam;

/**
 * What the host app gives the login module at start-up (OneLoginFacade.init): the network and log
 * listeners, the passport host, and whether carrier one-key login is offered.
 */
public class LoginInitParam {

    public LoginBaseParam baseParam = new LoginBaseParam();
    /** The passport server's base URL; null keeps the default host. */
    public String netApiHost;
    public boolean oneKeyEnabled;
    public int loginStyle = -1;
}
