package com.didi.thirdpartylogin.base;

/**
 * 第三方登录内部日志接口
 *
 */
public interface ThirdPartyLoginLogListener {

    /**
     * 打印日志
     *
     * @param text 输出的日志内容
     */
    void log(String text);
}
