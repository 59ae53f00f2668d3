/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): the outcome of a connection attempt (0 is success).
 */
package com.didi.sdk.push;

public class PushConnResult {
    private final int retCode;

    public PushConnResult(int retCode) {
        this.retCode = retCode;
    }

    public int getRetCode() {
        return retCode;
    }

    public boolean isSuccess() {
        return retCode == 0;
    }
}
