package com.didi.sdk.foundation.push.didi.listener;

import com.didi.sdk.foundation.push.didi.listener.broadorder.HhJsonDmcPushListener;

/**
 * The marketing push: a DMC message of type {@link #MSG_TYPE_MARKETING} whose data is a home
 * message as JSON, handed to onReceive. Registered through PushProxy.addListener.
 */
public abstract class HhMarketingMsgDiPushListener extends HhJsonDmcPushListener {

    public static final int MSG_TYPE_MARKETING = 991012;

    @Override
    public int getDmcType() {
        return MSG_TYPE_MARKETING;
    }
}
