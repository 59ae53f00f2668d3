/*
 * Names the three carrier one-key login channels, each with the string id that AbsOneKeyLogin
 * returns as its channel id and login name.
 */
package com.didi.thirdpartylogin.base;

/**
 * The carrier one-key login channels.
 */
public enum OneKey {
    CHANNEL_ONE_KEY_ALI("one_key_ali"),
    CHANNEL_ONE_KEY_MOB("one_key_mob"),
    CHANNEL_ONE_KEY_CL("one_key_cl");

    private final String channelId;

    OneKey(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
