/*
 * Stands in for the eID reader SDK's read result (outside code, the card maker's SDK): what one
 * chip read gave back, its request id (reqId), under which the eID server keeps the read, and,
 * where the SDK hands the card's data on, that data as read (hex) and the card's fields from it.
 */
package com.veltefen.idocr.sdk.bean;

public class VeltefenResult {
    public String reqId;
    public String packetData;
    public IdentityBean identity;

    public VeltefenResult(String reqId) {
        this.reqId = reqId;
    }

    public VeltefenResult(String reqId, String packetData) {
        this.reqId = reqId;
        this.packetData = packetData;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getPacketData() {
        return packetData;
    }

    public void setPacketData(String packetData) {
        this.packetData = packetData;
    }

    public void setIdentity(IdentityBean identity) {
        this.identity = identity;
    }

    @Override
    public String toString() {
        return "VeltefenResult{reqId=" + reqId + "}";
    }
}
