package com.didi.security.diface.appeal.activity;

import androidx.annotation.Keep;

/**
 * The eID session request's answer: data.code (100000 when a session is given), data.message and
 * data.result.sessionId, the eID run's new session.
 */
@Keep
public class EidOneIdResponse {
    public Data data;

    @Keep
    public static class Data {
        public int code;
        public String message;
        public Result result;
    }

    @Keep
    public static class Result {
        public String sessionId;
    }
}
