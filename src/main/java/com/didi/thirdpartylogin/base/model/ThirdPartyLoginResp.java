package com.didi.thirdpartylogin.base.model;

/**
 * What a third-party channel reported about one login: 0 success, 1 failure, and when it started.
 */
public class ThirdPartyLoginResp {

    public int status;
    public long startTime;

    public ThirdPartyLoginResp setStatus(int status) {
        this.status = status;
        return this;
    }

    public ThirdPartyLoginResp setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }
}
