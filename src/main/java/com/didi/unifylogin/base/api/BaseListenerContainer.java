/*
 * Keeps the network parameter, network mode and log listeners in public static fields, so code
 * across the login module can reach them without passing references. LoginBaseFacade.init fills
 * all three, and each getter returns null until its setter has run.
 */
package com.didi.unifylogin.base.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.base.net.LoginNetParamListener;

public class BaseListenerContainer {

    /**
     * These fields are public, so direct assignment bypasses the setters.
     */
    public static LoginNetParamListener netParamListener;
    public static LoginNetModeListener netModeListener;
    public static LogListener logListener;

    public static LoginNetParamListener getNetParamListener() {
        return netParamListener;
    }

    public static void setNetParamListener(LoginNetParamListener netParamListener) {
        BaseListenerContainer.netParamListener = netParamListener;
    }

    public static LoginNetModeListener getNetModeListener() {
        return netModeListener;
    }

    public static void setLogListener(LogListener logListenerImpl) {
        logListener = logListenerImpl;
    }

    public static LogListener getLogListener() {
        return logListener;
    }

    public static void setNetModeListener(LoginNetModeListener netModeListener) {
        BaseListenerContainer.netModeListener = netModeListener;
    }
}
