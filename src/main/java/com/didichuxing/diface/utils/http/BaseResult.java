package com.didichuxing.diface.utils.http;

import java.io.Serializable;

/**
 * The envelope of the face server's answers: the gateway's own code and message (0 when the call
 * reached the service), around the service's answer that each subclass reads.
 */
public class BaseResult implements Serializable {
    public int apiCode;
    public String apiMsg;
}
