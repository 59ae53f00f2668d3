/*
 * Wraps an AbsPushRcvDataListener so PushClient can deliver to it. PushRecvDataManagerImplV2
 * creates one per registered listener; this adapter translates the listener's thread mode for
 * PushClient and turns each response into the byte array the listener expects.
 */
package com.didi.sdk.dpush;

import com.didi.sdk.tpush.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushResponse;
import com.didi.sdk.push.ThreadModePushRcvListener;
import com.didi.sdk.push.thread.ThreadMode;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

/**
 *
 * 推送监听器适配, 充当组件间推送消息接收内容解析及线程调度的的通道
 *
 */
class PushReceiveListenerAdapter implements ThreadModePushRcvListener<PushResponse> {

    public AbsPushRcvDataListener listener;

    public PushReceiveListenerAdapter(AbsPushRcvDataListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the dpush ThreadMode to the push ThreadMode constant of the same name; a null listener
     * or an unmatched constant falls back to MAIN.
     */
    @Override
    public ThreadMode getThreadMode() {
        if (listener != null) {
            switch (listener.getThreadMode()) {
                case MAIN:
                    return ThreadMode.MAIN;
                case ASYNC:
                    return ThreadMode.ASYNC;
                case BACKGROUND:
                    return ThreadMode.BACKGROUND;
            }
        }
        return ThreadMode.MAIN;
    }

    @Override
    public void onReceive(PushResponse response) {
        if (listener == null) {
            return;
        }

        byte[] pushMsgBuf;
        // A byte array response is passed on untouched; any other response is treated as a
        // PushMsgResponse, and only its type and payload are copied into a new BinaryMsg, so the
        // listener gets the BinaryMsg encoding and never the full PushMsg.
        if (response instanceof ByteArrayPushResponse) {
            pushMsgBuf = ((ByteArrayPushResponse) response).getOriginData();
        } else {
            PushMsg pushMsg = ((PushMsgResponse) response).getPushMsg();
            BinaryMsg.Builder builder = new BinaryMsg.Builder();
            builder.type(pushMsg.type);
            builder.payload(pushMsg.payload);
            BinaryMsg binaryMsg = builder.build();
            pushMsgBuf = binaryMsg.toByteArray();
        }
        listener.onReceive(pushMsgBuf);
    }
}
