/*
 * Stands in for the native route-guidance engine's StringList: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class StringList {
    public long size() {
        return 0L;
    }

    public String get(int arg0) {
        return "";
    }
}
