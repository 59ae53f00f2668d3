package com.didi.sdk.keyreport.userexp.entry;

/** A comment the driver posts on an event, by the driver's ticket. */
public class ExpPostCommentRequest {
    public String ticket;
    public int bizType;
    public long id;

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setId(long id) {
        this.id = id;
    }
}
