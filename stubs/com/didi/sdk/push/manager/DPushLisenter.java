/*
 * Part of the push stand-in (stands in for the maker's push SDK): a listener of the pushes that the
 * phone makers' push services bring, of one channel (pushType) and, where it names one, one topic
 * (the business type the push's sender gives it).
 */
package com.didi.sdk.push.manager;

public interface DPushLisenter {
    DPushType pushType();

    /** The topic listened to; null for every push of the channel. */
    String topic();

    void pushBody(DPushBody body);
}
