package com.didi.sdk.messagecenter.model;

/**
 * Base of every message the message center hands to its subscribers; each kind of message says
 * how it is read (see gt.DeserializerFactory).
 */
public abstract class PushMessage {
}
