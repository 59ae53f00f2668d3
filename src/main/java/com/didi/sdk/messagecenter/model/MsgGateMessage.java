package com.didi.sdk.messagecenter.model;

import com.didi.sdk.messagecenter.model.pb.MsggateSDKReq;
import com.squareup.wire.Message;

/**
 * A message of the message gateway: the header of its MsggateSDKReq envelope, its content bytes,
 * and the content read as the Wire message of the subclass's first type argument.
 */
public abstract class MsgGateMessage<T extends Message> extends PushMessage {
    public Integer businessId;
    public byte[] content;
    public Long msgId;
    public Long msgSt;
    public Integer msgType;
    public String pullUrl;
    public T msg;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{msgId=" + msgId + ", msgType=" + msgType + ", businessId="
                + businessId + ", msg=" + msg + "}";
    }

    /** The envelope itself, as the push connection delivers it. */
    public static class RAW extends BaseMessage<MsggateSDKReq> {
    }
}
