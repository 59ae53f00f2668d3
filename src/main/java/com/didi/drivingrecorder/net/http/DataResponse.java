/*
 * Adds a payload of caller-chosen type T to the base envelope, null until set.
 */
package com.didi.drivingrecorder.net.http;

public class DataResponse<T> extends BaseResponse{
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
