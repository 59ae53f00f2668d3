package com.didi.sdk.messagecenter.model;

import com.didi.sdk.messagecenter.model.pb.UnifyReq;

import java.io.Serializable;

/**
 * A unified message: the header of its UnifyReq envelope, and its JSON body read into the
 * subclass's first type argument.
 */
public abstract class UnifyMessage<T extends Serializable> extends PushMessage {
    public String body;
    public Long id;
    public Integer businessId;
    public Integer level;
    public Integer media;
    public Long expireTime;
    public Long msgId;
    public Integer msgType;
    public T msg;

    /** The envelope itself, as the push connection delivers it. */
    public static class RAW extends BaseMessage<UnifyReq> {
    }
}
