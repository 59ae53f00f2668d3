/*
 * Lets the host install its param and header proxies: a header proxy passes straight to
 * HeaderProxyHolder, while a param proxy is wrapped so every params map begins with a "token"
 * entry from the host's getToken.
 */
package com.kf.universal.base.open;

import android.content.Context;

import com.kf.universal.base.open.proxy.IHeaderProxy;
import com.kf.universal.base.open.proxy.IParamProxy;
import com.kf.universal.base.proxy.HeaderProxyHolder;
import com.kf.universal.base.proxy.ParamProxyHolder;
import com.kf.universal.base.singleton.SingletonHolder;

import java.util.HashMap;

/**
 * <p>
 * Description: 代理类，用代理类方式控制接入方法的暴露
 */
public class PayProxyHolder {

    private PayProxyHolder() {
    }

    public static PayProxyHolder getInstance() {
        // Returned through SingletonHolder keyed by this class; the private constructor keeps
        // callers from making their own.
        return SingletonHolder.getInstance(PayProxyHolder.class);
    }

    public void setParamProxy(IParamProxy proxy) {
        // ParamProxyHolder keeps this wrapper, not the host proxy; with a null proxy it still
        // yields a map holding token "" and nothing else.
        ParamProxyHolder.setParamProxy(new IParamProxy() {
            @Override
            public HashMap<String, Object> getParams(Context context) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("token", getToken(context));

                HashMap<String, Object> innerParams = (proxy == null ? null : proxy.getParams(context));
                // Host entries are added after the token, so a host map with its own "token" key
                // replaces the value from getToken.
                if (innerParams != null) {
                    params.putAll(innerParams);
                }

                return params;
            }

            @Override
            public String getToken(Context context) {
                return proxy == null ? "" : proxy.getToken(context);
            }
        });
    }

    public void setHeaderProxy(IHeaderProxy proxy) {
        HeaderProxyHolder.setHeaderProxy(proxy);
    }
}
