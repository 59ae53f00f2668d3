/*
 * Stands in for the native route-guidance engine's RGCreatPara_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGCreatPara_t {
    private String userNGInfoDir = "";

    public void setUserNGInfoDir(String value) {
        this.userNGInfoDir = value;
    }
}
