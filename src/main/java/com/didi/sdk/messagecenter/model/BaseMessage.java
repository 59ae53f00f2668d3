package com.didi.sdk.messagecenter.model;

import com.squareup.wire.Message;

/**
 * A message of the push SDK's own connection: its bytes read as the Wire message of the subclass's
 * first type argument.
 */
public abstract class BaseMessage<T extends Message> extends PushMessage {
    public T msg;
    public byte[] raw;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{msg=" + msg + "}";
    }
}
