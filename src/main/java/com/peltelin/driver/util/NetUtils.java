package com.peltelin.driver.util;

import java.net.InetAddress;

/** Network helpers: the raw bytes of an address (4 for IPv4, 16 for IPv6). */
public final class NetUtils {

    private NetUtils() {
    }

    public static byte[] getAddressBytes(InetAddress address) {
        return address.getAddress();
    }
}
