/*
 * Bridges PushClient to a PushReceiverDataWithSeqIdListener. Each response is turned into PushMsg
 * bytes, checked for data and a sequence id, parsed back into a PushMsg with Wire and then handed
 * to the listener together with the sequence id. Problems along the way are logged through LogUtil
 * and the message is dropped.
 */
package com.didi.sdk.dpush;

import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushResponse;
import com.didi.sdk.push.ThreadModePushRcvListener;
import com.didi.sdk.push.thread.ThreadMode;
import com.didi.sdk.tpush.protobuf.PushMsg;
import com.squareup.wire.Wire;

import java.io.IOException;

class PushReceiveWithSeqIdListenerAdapter implements ThreadModePushRcvListener<PushResponse> {

    public PushReceiverDataWithSeqIdListener listener;

    public PushReceiveWithSeqIdListenerAdapter(PushReceiverDataWithSeqIdListener listener) {
        this.listener = listener;
    }

    /**
     * Same name-for-name thread mode mapping as the plain adapter, with MAIN as the default.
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
        byte[] pushMsgBuf;
        byte[] seqId;

        // The PushMsgResponse branch serializes the whole PushMsg, which is then parsed again
        // below, so both branches go through one decode path.
        if (response instanceof ByteArrayPushResponse) {
            pushMsgBuf = ((ByteArrayPushResponse) response).getOriginData();
        } else {
            PushMsg pushMsg = ((PushMsgResponse) response).getPushMsg();
            pushMsgBuf = pushMsg.toByteArray();
        }

        seqId = response.getSeqId();

        // Both the message and the sequence id must be non-empty; a response missing either is
        // dropped before parsing.
        if (pushMsgBuf == null || pushMsgBuf.length == 0 || seqId == null || seqId.length == 0) {
            LogUtil.log(LogUtil.TPUSH_TAG, "TPushMsgDispatcher handleAppPushMessageReq data exception");
            return;
        }

        // Bytes that do not decode as a PushMsg end delivery here; the IOException is printed and
        // not rethrown.
        Wire wire = new Wire();
        PushMsg pushMsg;
        try {
            pushMsg = wire.parseFrom(pushMsgBuf, PushMsg.class);
        } catch (IOException e) {
            LogUtil.log(LogUtil.TPUSH_TAG, "TPushMsgDispatcher handleAppPushMessageReq PushMsg parse exception");
            e.printStackTrace();
            return;
        }

        if (pushMsg == null) {
            LogUtil.log(LogUtil.TPUSH_TAG, "TPushMsgDispatcher handleAppPushMessageReq PushMsg is null");
            return;
        }

        // Unlike the plain adapter, the null listener check comes last, after parsing.
        if (listener != null) {
            listener.onReceiveWithSeqId(seqId, pushMsg);
        }
    }
}
