/*
 * Static holder for the param proxy; PayProxyHolder stores its wrapping proxy here, and
 * getParamProxy returns null until one is set.
 */
package com.kf.universal.base.proxy;

import com.kf.universal.base.open.proxy.IParamProxy;

public class ParamProxyHolder {

    public static IParamProxy paramProxy;

    public static void setParamProxy(IParamProxy paramProxy) {
        ParamProxyHolder.paramProxy = paramProxy;
    }

    public static IParamProxy getParamProxy() {
        return paramProxy;
    }
}
