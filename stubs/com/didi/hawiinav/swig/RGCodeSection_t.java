/*
 * Stands in for the native route-guidance engine's RGCodeSection_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGCodeSection_t {
    private RGMapRoutePoint_t beginPos;
    private RGMapRoutePoint_t endPos;
    private String codeName = "";
    private int code = 0;

    public RGMapRoutePoint_t getBeginPos() {
        return beginPos;
    }

    public RGMapRoutePoint_t getEndPos() {
        return endPos;
    }

    public String getCodeName() {
        return codeName;
    }

    public int getCode() {
        return code;
    }
}
