/*
 * Plain holder of the values that LoginBaseFacade.init copies into BaseListenerContainer and
 * LoginUrlProvider; any listeners left unset stay null.
 */
package com.didi.unifylogin.base.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.base.net.LoginNetParamListener;

public class LoginBaseParam {
    public LoginNetParamListener netParamListener;
    public LoginNetModeListener netModeListener;
    public LogListener logListener;
    public boolean isGlobal = false;
}
