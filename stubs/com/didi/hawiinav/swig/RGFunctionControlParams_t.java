/*
 * Stands in for the native route-guidance engine's RGFunctionControlParams_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGFunctionControlParams_t {
    private boolean open = false;
    private RGFunctionConfigTypeEnum_t type;

    public void setOpen(boolean value) {
        this.open = value;
    }

    public void setType(RGFunctionConfigTypeEnum_t value) {
        this.type = value;
    }
}
