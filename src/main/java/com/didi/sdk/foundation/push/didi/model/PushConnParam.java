package com.didi.sdk.foundation.push.didi.model;

/**
 * What one push connection is opened with: the signed-in driver (user id, phone, token), the push
 * server's host and port, the channel and the business type.
 */
public class PushConnParam {

    private final String userId;
    private final String phone;
    private final String token;
    private final String host;
    private final String port;
    private final String channel;
    private final int bizType;

    public PushConnParam(String userId, String phone, String token, String host, String port, String channel, int bizType) {
        this.userId = userId;
        this.phone = phone;
        this.token = token;
        this.host = host;
        this.port = port;
        this.channel = channel;
        this.bizType = bizType;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getChannel() {
        return channel;
    }

    public int getBizType() {
        return bizType;
    }
}
