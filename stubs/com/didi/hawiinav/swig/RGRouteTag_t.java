/*
 * Stands in for the native route-guidance engine's RGRouteTag_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGRouteTag_t {
    private String key = "";
    private String value = "";
    private RGGeoPoint_t pos;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public RGGeoPoint_t getPos() {
        return pos;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
