package com.didi.unifylogin.base.net;

/**
 * Parameters that the host app adds to passport requests.
 */
public interface LoginNetParamListener {
    String getLanguage();
}
