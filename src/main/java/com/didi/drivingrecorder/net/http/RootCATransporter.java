/*
 * Supplies the SSL socket factory and trust manager to the network stack, choosing the secure or
 * plain variant from NetConfig by reading the static allowRootCACheck flag.
 */
package com.didi.drivingrecorder.net.http;

import didinet.NetConfig;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import p00.SslConfig;

import z0.SignedRequest;

public class RootCATransporter implements SslConfig {
    @Override
    public SSLSocketFactory getSslSocketFactory() {
        // The flag is read on each call rather than cached, so both methods follow its current
        // value.
        if (SignedRequest.allowRootCACheck) {
            return NetConfig.getInstance().getSecureSocketFactory();
        }
        return NetConfig.getInstance().getPlainSocketFactory();
    }

    @Override
    public TrustManager getTrustManager() {
        if (SignedRequest.allowRootCACheck) {
            return NetConfig.getInstance().getSecureTrustManager();
        }
        return NetConfig.getInstance().getPlainTrustManager();
    }

    /**
     * Plain sockets come from the JVM default factory whatever the flag says.
     */
    @Override
    public SocketFactory getSocketFactory() {
        return SocketFactory.getDefault();
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }
}
