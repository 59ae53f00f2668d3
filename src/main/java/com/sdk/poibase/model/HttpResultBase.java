package com.sdk.poibase.model;

import java.io.Serializable;

/** The status part of every POI server answer: errno 0 is success. */
public class HttpResultBase implements Serializable {
    public int errno;
    public String errmsg;
}
