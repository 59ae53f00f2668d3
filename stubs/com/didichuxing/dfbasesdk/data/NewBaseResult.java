/*
 * Stand-in for the face SDK base's answer envelope (outside code): the gateway's apiCode and
 * message, and the business answer (data: its code, 100000 for success, message and result).
 */
package com.didichuxing.dfbasesdk.data;

public class NewBaseResult<T> {
    public int apiCode;
    public String apiMsg;
    public Data<T> data;

    public static class Data<T> {
        public int code;
        public String message;
        public T result;
    }
}
