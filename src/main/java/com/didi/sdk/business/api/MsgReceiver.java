package com.didi.sdk.business.api;

/**
 * Takes home messages from outside the message channel: one to show (with its button), a push
 * payload to turn into one, and the removal of one by its id.
 */
public interface MsgReceiver {

    void onMsgReceived(String msgId, int msgType, int msgSubType, String title, String content,
                       String source, String btnText, String btnUrl, boolean isNativeBtnUrl);

    void onPushMsg(Object pushMsg);

    void onMsgDisappear(String msgId, int msgType, int msgSubType, String disappearMsgId);
}
