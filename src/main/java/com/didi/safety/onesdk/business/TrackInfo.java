package com.didi.safety.onesdk.business;

import org.json.JSONObject;

/**
 * One server call's outcome as the eID pages track it: its code and message, when it was sent and
 * answered, and its result and extra data.
 */
public class TrackInfo {
    public int code;
    public String message;
    public long startTime;
    public long endTime;
    public JSONObject result;
    public Object extra;

    public TrackInfo setCode(int code) {
        this.code = code;
        return this;
    }

    public TrackInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public TrackInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public TrackInfo setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public TrackInfo setResult(JSONObject result) {
        this.result = result;
        return this;
    }

    public TrackInfo setExtra(Object extra) {
        this.extra = extra;
        return this;
    }
}
