/*
 * Holds a numeric error code; the name passed to the constructor is discarded.
 */
package com.megvii.liveness;

public class ErrorCode2 {
    public int code;

    public ErrorCode2(int code, String errorName) {
        this.code = code;
    }
}
