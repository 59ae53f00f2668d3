/*
 * Stands in for the native route-guidance engine's RGDIHint_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGDIHint_t {
    private RGSegHintTypeEnum segHintType;

    public RGSegHintTypeEnum getSegHintType() {
        return segHintType;
    }
}
