/*
 * Static holder for the header proxy set through PayProxyHolder; the field is public, so it can
 * also be written directly, and reads return null until something sets it.
 */
package com.kf.universal.base.proxy;

import com.kf.universal.base.open.proxy.IHeaderProxy;

public class HeaderProxyHolder {

    public static IHeaderProxy headerProxy;

    public static void setHeaderProxy(IHeaderProxy proxy) {
        HeaderProxyHolder.headerProxy = proxy;
    }

    public static IHeaderProxy getHeaderProxy() {
        return HeaderProxyHolder.headerProxy;
    }
}
