/*
 * Prefixes each message with "trace: " and writes it through LoginLog.write, using one shared
 * instance created when the class loads.
 */
package com.didi.unifylogin.base.log;

import com.didi.unifylogin.utils.LoginLog;

/**
 * Trace log of the login module (LoginBaseFacade.traceLog).
 */
public class TraceLogBiz {

    private static final TraceLogBiz INSTANCE = new TraceLogBiz();

    public static TraceLogBiz getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        LoginLog.write("trace: " + message);
    }
}
