package com.didi.sdk.dpush;

import com.didi.sdk.dpush.thread.ThreadMode;
import com.didi.sdk.tpush.protobuf.PushMsg;

/**
 * 接收消息数据的listener
 */
public abstract class PushReceiverDataWithSeqIdListener extends AbsPushRcvDataListener {

    /**
     * 构造监听方法
     *
     * @param msgType 要订阅的接收消息主类型 {@link com.didi.sdk.protobuf.MsgType}
     * @param payloadType 要订阅的接收消息子类型
     * @param threadMode 目标方法执行的线程模型 {@link ThreadMode}
     */
    public PushReceiverDataWithSeqIdListener(int msgType, int payloadType, ThreadMode threadMode) {
        super(msgType, payloadType, threadMode);
    }

    /**
     * Receives the parsed message and its sequence id; the byte-array callback is unused for this
     * type.
     */
    public abstract void onReceiveWithSeqId(byte[] seqId, PushMsg pushMsg);

    /**
     * 此方法无需实现
     */
    @Override
    public final void onReceive(byte[] data) {

    }
}
