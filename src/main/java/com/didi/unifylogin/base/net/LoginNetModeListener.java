package com.didi.unifylogin.base.net;

/**
 * Tells the login module whether the host app runs against its test servers.
 */
public interface LoginNetModeListener {
    boolean isTestMode();
}
