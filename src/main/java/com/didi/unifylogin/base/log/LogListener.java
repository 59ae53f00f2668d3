package com.didi.unifylogin.base.log;

/**
 * The host's log sink for the login module, set through LoginBaseParam.
 */
public interface LogListener {
    void onLog(String tag, String message);
}
