package com.didi.sdk.business.core.broadorder.model;

/** Answer of dRefuseOrder: whether refusing an assigned order went through. */
public class BroadOrderRefuseResponse extends BaseBroadOrderStriveResult {
    @Override
    public String toString() {
        return "BroadOrderRefuseResponse{oid=" + oid + ", errno=" + errno + "}";
    }
}
