package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/**
 * The votes on a traffic event (useful / not useful), as the server answers (errno 0: ok).
 */
public class EventVoteDetail implements Serializable {
    public int errno;
    public String errmsg = "";
    public String eventId = "";
    public int upNum;
    public int downNum;

    @Override
    public String toString() {
        return "EventVoteDetail{eventId=" + eventId + ", up=" + upNum + ", down=" + downNum + ", errno=" + errno + "}";
    }
}
