/*
 * Stands in for the native route-guidance engine's RGToastInfo_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGToastInfo_t {
    private RGDIKindEnum kind;
    private int[] text;

    public RGDIKindEnum getKind() {
        return kind;
    }

    public int[] getText() {
        return text;
    }
}
