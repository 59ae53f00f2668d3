/*
 * Hands each host-app hook to ListenerManager's static store. Six setters replace a single held
 * listener: get-params, WhatsApp, custom state fragment, interceptor, refresh-ticket-invalid and
 * loading view. The rest go through an add call into the login, token, logout, jump or biz list.
 * Several pairs of methods reach the same add call, so they are interchangeable.
 */
package com.didi.unifylogin.api;

import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

import spi.ServiceProvider;

/**
 * The host app's hooks into the login module (ILoginFunctionApi): the listeners it sets here are
 * kept by ListenerManager and called by the login pages.
 */
@ServiceProvider(ILoginFunctionApi.class)
public class LoginFunctionApi implements ILoginFunctionApi {

    @Override
    public void setGetParamsListener(LoginListeners.GetParamsListener listener) {
        ListenerManager.setGetParamsListener(listener);
    }

    @Override
    public void setLoginListener(LoginListeners.LoginListener listener) {
        // setLoginListener and setLoginResultListener both call addLoginListener and reach the
        // same list.
        ListenerManager.addLoginListener(listener);
    }

    @Override
    public void setLoginResultListener(LoginListeners.LoginListener listener) {
        ListenerManager.addLoginListener(listener);
    }

    @Override
    public void setTokenRefreshListener(LoginListeners.TokenListener listener) {
        // setTokenRefreshListener and setTokenListener both call addTokenListener.
        ListenerManager.addTokenListener(listener);
    }

    @Override
    public void setLoginOutListener(LoginListeners.LoginOutListener listener) {
        // setLoginOutListener and setLogoutCallback both call addLoginOutListener.
        ListenerManager.addLoginOutListener(listener);
    }

    @Override
    public void clearListeners() {
        // Empties the five lists returned by ListenerManager's getters. It does not touch the six
        // singly held listeners.
        ListenerManager.getLoginListeners().clear();
        ListenerManager.getTokenListeners().clear();
        ListenerManager.getLoginOutListeners().clear();
        ListenerManager.getLoginJumpListeners().clear();
        ListenerManager.getBizLoginListeners().clear();
    }

    @Override
    public void setLoginJumpListener(LoginListeners.LoginJumpListener listener) {
        ListenerManager.addLoginJumpListener(listener);
    }

    @Override
    public void setLoginJumpHandler(LoginListeners.LoginJumpListener listener) {
        // setLoginJumpListener and setLoginJumpHandler both call addLoginJumpListener.
        ListenerManager.addLoginJumpListener(listener);
    }

    @Override
    public void setTokenListener(LoginListeners.TokenListener listener) {
        ListenerManager.addTokenListener(listener);
    }

    @Override
    public void setWhatsAppListener(LoginListeners.WhatsAppListener listener) {
        ListenerManager.setWhatsAppListener(listener);
    }

    @Override
    public void setLogoutCallback(LoginListeners.LoginOutListener callback) {
        ListenerManager.addLoginOutListener(callback);
    }

    @Override
    public void setCustomStateFragment(LoginListeners.CustomStateFragment listener) {
        ListenerManager.setCustomStateFragment(listener);
    }

    @Override
    public void setLoginInterceptor(LoginListeners.LoginInterceptor listener) {
        ListenerManager.setLoginInterceptor(listener);
    }

    @Override
    public void setBizLoginListener(LoginListeners.BizLoginListener listener) {
        ListenerManager.addBizLoginListener(listener);
    }

    @Override
    public void setBizAuthorListener(LoginListeners.BizLoginListener listener) {
        // setBizLoginListener and setBizAuthorListener both call addBizLoginListener.
        ListenerManager.addBizLoginListener(listener);
    }

    @Override
    public void setRefreshTicketInvalidListener(LoginListeners.RefreshTicketInvalidListener listener) {
        ListenerManager.setRefreshTicketInvalidListener(listener);
    }

    @Override
    public void setLoadingViewListener(LoginListeners.LoadingViewListener listener) {
        ListenerManager.setLoadingViewListener(listener);
    }
}
