package com.didi.sdk.keyreport.userexp.entry;

/** A like of an event's comment (type 2) by the driver's ticket. */
public class ExpGreatRequest {
    public String ticket;
    public int bizType;
    public int type;
    public long id;

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(long id) {
        this.id = id;
    }
}
