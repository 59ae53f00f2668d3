package com.didi.sdk.dpush;

import com.didi.sdk.tpush.protobuf.PushMsg;

import java.util.concurrent.ExecutorService;

/**
 * Contract behind PushRecvDataManager; implementations may leave send and dispatch as no-ops.
 */
interface PushRecvDataManagerInterface {

    /**
     * 发送子消息类型的消息
     * @param msgType 主类型
     * @param payloadType 子类型
     * @param payload 子消息二进制数据
     * @param seqId 消息请求序列号
     */
    void sendRawMsg(final int msgType, final int payloadType, final byte[] payload, byte[] seqId);


    /**
     * 注册消息接收的数据监听器
     * @param listener 数据监听器
     */
    void registerListener(AbsPushRcvDataListener listener);

    /**
     * 注册消息接收的数据监听器
     * @param listener 数据监听器
     */
    void registerWithSeqIdListener(PushReceiverDataWithSeqIdListener listener);

    /**
     * 反注册消息接收的数据监听器
     * @param listener 数据监听器
     */
    void unregisterWithSeqIdListener(PushReceiverDataWithSeqIdListener listener);

    /**
     * 反注册消息接收的数据监听器
     * @param listener 数据监听器
     */
    void unregisterListener(AbsPushRcvDataListener listener);

    /**
     * PushMsg类型消息分发
     * @param msgType 主类型
     * @param payloadType 子消息类型
     * @param tail SeqId
     * @param pushMsg PushMsg消息对象
     */
    void dispatchPushMsg(int msgType, final int payloadType, final byte[] tail, PushMsg pushMsg);
    /**
     *
     * @return 执行器服务，或null
     */
    ExecutorService getExecutorService();
}
