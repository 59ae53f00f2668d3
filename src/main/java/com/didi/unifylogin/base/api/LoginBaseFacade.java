/*
 * Single shared entry point that configures the base login layer. init copies the listeners from a
 * LoginBaseParam into BaseListenerContainer and passes the global flag to LoginUrlProvider, and
 * traceLog forwards messages to TraceLogBiz.
 */
package com.didi.unifylogin.base.api;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.log.TraceLogBiz;
import com.didi.unifylogin.base.net.LoginUrlProvider;

/**
 * 外部调用时需要先 getInstance
 * 暴露外部调用时的接口
 */
public class LoginBaseFacade {

    public static LoginBaseFacade getInstance() {
        return ApiFacadeHolder.getInstance();
    }

    public void traceLog(String message) {
        TraceLogBiz.getInstance().log(message);
    }

    public void init(@NonNull LoginBaseParam loginBaseParam) {
        // Each listener is copied even when it is null, so a later init clears any listener that
        // the new param leaves unset.
        BaseListenerContainer.setNetParamListener(loginBaseParam.netParamListener);
        BaseListenerContainer.setLogListener(loginBaseParam.logListener);
        BaseListenerContainer.setNetModeListener(loginBaseParam.netModeListener);
        LoginUrlProvider.setGlobal(loginBaseParam.isGlobal);
    }
    /**
     * 单例模式，持有
     */
    public static class ApiFacadeHolder {
        /**
         * Created once, when the holder class is first initialized.
         */
        public static final LoginBaseFacade INSTANCE = new LoginBaseFacade();

        private ApiFacadeHolder() {
        }

        public static LoginBaseFacade getInstance() {
            return INSTANCE;
        }
    }

    private LoginBaseFacade() {
    }
}
