package com.didi.sdk.foundation.net.core;

/**
 * How a request carries its parameters: GET puts them in the query string, POST in a form body,
 * POST_JSON in a JSON body; SIMPLE_GET_DATA is a GET whose answer is taken as raw data.
 */
public enum NetRequestType {
    GET("GET"),
    POST("POST"),
    POST_JSON("POST"),
    SIMPLE_GET_DATA("GET");

    private final String httpMethod;

    NetRequestType(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    /** The HTTP method sent on the wire. */
    public String getHttpMethod() {
        return httpMethod;
    }

    /** The type of a request that does not set one. */
    public static NetRequestType getDefault() {
        return POST;
    }
}
