package com.didi.aoe.model;

/**
 * Stand-in for the on-device model SDK's (AoE) run result: what the model read from one input.
 */
public class Result<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
