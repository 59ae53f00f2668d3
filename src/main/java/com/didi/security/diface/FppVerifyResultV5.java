/*
 * Response body of the compare call. data holds the service code and message, and data.result
 * holds an optional sub code and sub message. FppLandingActV5 reports all four fields and treats
 * code 100000 as success.
 */
package com.didi.security.diface;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

public class FppVerifyResultV5 extends BaseResult {

    /**
     * If null, FppLandingActV5 keeps its previous code and message.
     */
    public Data data;

    public static class Data implements Serializable {
        public int code;
        public String message;
        public Result result;

        @Override
        public String toString() {
            return "Data{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", result=" + result +
                    '}';
        }
    }

    public static class Result implements Serializable {
        /**
         * 子码
         */
        public String subCode;
        /**
         * 子信息
         */
        public String subMessage;
    }
}
