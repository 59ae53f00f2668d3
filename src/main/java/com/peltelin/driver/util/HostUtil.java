package com.peltelin.driver.util;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * The host string of a resolved address, as fenlavan.NetEventRecorder compares it with the
 * address's host name: the name the address was made with, else its literal IP, without a
 * reverse lookup.
 */
public final class HostUtil {

    private HostUtil() {
    }

    public static String getHostString(InetAddress address) {
        return new InetSocketAddress(address, 0).getHostString();
    }
}
