/*
 * Stands in for the eID reader SDK's read result (outside code, the card maker's SDK): what one
 * chip read gave back, its request id (reqId), under which the eID server keeps the read.
 */
package com.veltefen.idocr.sdk.bean;

public class VeltefenResult {
    public String reqId;

    @Override
    public String toString() {
        return "VeltefenResult{reqId=" + reqId + "}";
    }
}
