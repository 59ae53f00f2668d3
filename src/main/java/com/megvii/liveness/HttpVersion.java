/*
 * Represents an HTTP protocol version as a ProtocolVersion whose name is always "HTTP", so only
 * the major and minor numbers vary; the serializable HTTP_1_1 constant is built once when the
 * class loads, right after the static initializer runs its name and version checks.
 */
package com.megvii.liveness;

import java.io.Serializable;

public final class HttpVersion extends ProtocolVersion implements Serializable {

    public final static HttpVersion HTTP_1_1;

    static {
        // validates the protocol name and the versions 0.9 and 1.0
        ScreenMetrics.checkNotBlank("HTTP", "Protocol name");
        ScreenMetrics.checkNotNegative(0, "Protocol minor version");
        ScreenMetrics.checkNotNegative(9, "Protocol minor version");
        ScreenMetrics.checkNotBlank("HTTP", "Protocol name");
        ScreenMetrics.checkNotNegative(1, "Protocol minor version");
        ScreenMetrics.checkNotNegative(0, "Protocol minor version");
        HTTP_1_1 = new HttpVersion(1, 1);
    }


    public HttpVersion(int major, int minor) {
        super("HTTP", major, minor);
    }

}
