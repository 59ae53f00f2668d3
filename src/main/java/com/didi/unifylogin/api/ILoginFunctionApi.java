package com.didi.unifylogin.api;

import com.didi.unifylogin.externalfunction.IExternalFunction;
import com.didi.unifylogin.listener.LoginListeners;

/**
 * 统一登录对外暴露接口，用于设置登录回调监听
 */
public interface ILoginFunctionApi extends IExternalFunction {
    /**
     * 设置获取参数的监听
     *
     * @param listener 获取参数监听
     */
    void setGetParamsListener(LoginListeners.GetParamsListener listener);
    /**
     * 设置登录监听
     *
     * @param listener 登录监听
     */
    void setLoginListener(LoginListeners.LoginListener listener);
    /**
     * 设置登录结果监听
     *
     * @param listener 登录结果监听
     */
    void setLoginResultListener(LoginListeners.LoginListener listener);
    /**
     * 设置token刷新监听
     *
     * @param listener token刷新监听
     */
    void setTokenRefreshListener(LoginListeners.TokenListener listener);
    /**
     * 设置退出登录监听
     *
     * @param listener 退出登录监听
     */
    void setLoginOutListener(LoginListeners.LoginOutListener listener);
    /**
     * 清除监听
     */
    void clearListeners();
    /**
     * 设置登录跳转监听
     *
     * @param listener 登录跳转监听器
     */
    void setLoginJumpListener(LoginListeners.LoginJumpListener listener);
    /**
     * 设置登录跳转处理
     *
     * @param listener 登录跳转监听器
     */
    void setLoginJumpHandler(LoginListeners.LoginJumpListener listener);
    /**
     * 设置token监听
     *
     * @param listener token监听
     */
    void setTokenListener(LoginListeners.TokenListener listener);
    /**
     * 设置WhatsApp监听
     *
     * @param listener WhatsApp监听
     */
    void setWhatsAppListener(LoginListeners.WhatsAppListener listener);
    /**
     * 设置登出回调
     *
     * @param callback 退出登录回调
     */
    void setLogoutCallback(LoginListeners.LoginOutListener callback);
    /**
     * 设置自定义的登录状态页面
     *
     * @param listener 自定义的登录状态页面
     */
    void setCustomStateFragment(LoginListeners.CustomStateFragment listener);
    /**
     * 设置登录拦截器
     *
     * @param listener 登录拦截器
     */
    void setLoginInterceptor(LoginListeners.LoginInterceptor listener);
    /**
     * 设置业务登录监听
     *
     * @param listener 业务登录监听
     */
    void setBizLoginListener(LoginListeners.BizLoginListener listener);
    /**
     * 设置业务认证监听
     *
     * @param listener 业务认证监听
     */
    void setBizAuthorListener(LoginListeners.BizLoginListener listener);
    /**
     * 设置ticket失效监听
     *
     * @param listener ticket失效监听
     */
    void setRefreshTicketInvalidListener(LoginListeners.RefreshTicketInvalidListener listener);
    /**
     * 设置loading view监听
     *
     * @param listener loading view监听
     */
    void setLoadingViewListener(LoginListeners.LoadingViewListener listener);
}
