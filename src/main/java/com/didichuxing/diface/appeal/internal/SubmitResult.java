package com.didichuxing.diface.appeal.internal;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

/**
 * The face server's answer to an appeal's materials: 100000 taken in, 100001 the materials named
 * in highlightKeys need doing again, any other code refused.
 */
public class SubmitResult extends BaseResult {

    public Data data;

    public static class Data implements Serializable {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result implements Serializable {
        public String[] highlightKeys;
    }
}
