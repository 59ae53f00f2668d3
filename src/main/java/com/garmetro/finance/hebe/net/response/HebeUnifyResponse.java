package com.garmetro.finance.hebe.net.response;

/** An answer of the monthly pay server with its data. */
public class HebeUnifyResponse<T> extends HebeBaseResponse {
    public T data;
}
