package com.kf.universal.open.callback;

/** The outcome of the pay-channel verify page: the channel bound and its auth code, or an error. */
public interface VerifyCallback {

    void onSuccess(int channelId, String authCode);

    void onFailure(int channelId, int errorCode);
}
