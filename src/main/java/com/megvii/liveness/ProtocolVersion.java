/*
 * Holds a protocol name with its major and minor version, checked on construction: a null or blank
 * name, or a negative number, throws IllegalArgumentException.
 */
package com.megvii.liveness;

import java.io.Serializable;

/**
 * 协议版本：协议名及主、次版本号 (例如 HTTP/1.1)。
 */
public class ProtocolVersion implements Serializable {
    public final String protocol;
    public final int major;
    public final int minor;

    public ProtocolVersion(String protocol, int major, int minor) {
        this.protocol = ScreenMetrics.checkNotBlank(protocol, "Protocol name");
        this.major = ScreenMetrics.checkNotNegative(major, "Protocol major version");
        this.minor = ScreenMetrics.checkNotNegative(minor, "Protocol minor version");
    }

    @Override
    public String toString() {
        // The '/' char is appended as text because the String protocol leads the concatenation.
        return protocol + '/' + major + '.' + minor;
    }
}
