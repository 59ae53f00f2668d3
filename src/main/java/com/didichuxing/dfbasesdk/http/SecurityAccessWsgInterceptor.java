package com.didichuxing.dfbasesdk.http;

import com.didi.security.wireless.SecurityLib;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * Guards a face SDK request with the device security library (WSG): before the request goes on,
 * the library collects its environment data for it; how long that took (ms) is kept for the face
 * check's tracking (difaceGuideWsgDuration).
 */
public class SecurityAccessWsgInterceptor implements RpcInterceptor<Object, Object> {

    public static volatile long difaceGuideWsgDuration;

    @Override
    public Object intercept(RpcChain<Object, Object> chain) throws IOException {
        long start = System.currentTimeMillis();
        SecurityLib.collect("wsgenv");
        difaceGuideWsgDuration = System.currentTimeMillis() - start;
        return chain.proceed(chain.getRequest());
    }
}
