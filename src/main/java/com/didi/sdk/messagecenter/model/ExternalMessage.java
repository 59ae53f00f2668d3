package com.didi.sdk.messagecenter.model;

import java.io.Serializable;

/**
 * A message of an outside push channel: its text kept as the body, and read as JSON into the
 * subclass's first type argument.
 */
public abstract class ExternalMessage<T extends Serializable> extends PushMessage {
    public String body;
    public T msg;

    /** What happened to an outside push: it arrived as a notification, arrived silently, or was tapped. */
    public enum Action {
        NOTIFY_ARRIVE,
        PASS_THROUGH_ARRIVE,
        CLICK
    }
}
