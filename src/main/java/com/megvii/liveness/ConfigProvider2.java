/*
 * Declares an InfoProvider that also exposes its configuration as a CharArrayBuffer.
 */
package com.megvii.liveness;

/**
 * Config Provider 2
 */
public interface ConfigProvider2 extends InfoProvider {
    CharArrayBuffer getConfig();
}
