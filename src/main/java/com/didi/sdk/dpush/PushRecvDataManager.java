package com.didi.sdk.dpush;

import com.didi.sdk.tpush.protobuf.PushMsg;

import java.util.concurrent.ExecutorService;

/**
 * 接收消息解析服务
 */
public class PushRecvDataManager {

    /**
     * Eagerly created singleton; the field is public and not final, so it can be replaced.
     */
    public static PushRecvDataManager instance = new PushRecvDataManager();

    public PushRecvDataManagerInterface impl;

    private PushRecvDataManager() {
        // All calls delegate to this implementation; swapping impl changes behaviour for every
        // caller.
        impl = new PushRecvDataManagerImplV2();
    }

    /**
     * 获取本实例
     *
     * @return 实例
     */
    public static PushRecvDataManager getInstance() {
        return instance;
    }


    /**
     * 发送子消息类型的消息
     * @param msgType 主类型
     * @param payloadType 子类型
     * @param payload 子消息二进制数据
     * @param seqId 消息请求序列号
     */
    public void sendRawMsg(final int msgType, final int payloadType, final byte[] payload, byte[] seqId) {
        // With the current implementation this does nothing.
        impl.sendRawMsg(msgType, payloadType, payload, seqId);
    }

    /**
     * 注册消息接收的数据监听器
     * @param listener 数据监听器
     */
    public void registerListener(AbsPushRcvDataListener listener) {
        impl.registerListener(listener);
    }


    /**
     * 注册消息接收的数据监听器
     * @param listener 数据监听器
     */
    public void registerWithSeqIdListener(PushReceiverDataWithSeqIdListener listener) {
        impl.registerWithSeqIdListener(listener);
    }

    /**
     * 反注册消息接收的数据监听器
     * @param listener 数据监听器
     */
    public void unregisterWithSeqIdListener(PushReceiverDataWithSeqIdListener listener) {
        impl.unregisterWithSeqIdListener(listener);
    }

    /**
     * 反注册消息接收的数据监听器
     * @param listener 数据监听器
     */
    public void unregisterListener(AbsPushRcvDataListener listener) {
        impl.unregisterListener(listener);
    }

    /**
     * PushMsg类型消息分发
     * @param msgType 主类型
     * @param payloadType 子消息类型
     * @param tail SeqId
     * @param pushMsg PushMsg消息对象
     */
    public void dispatchPushMsg(int msgType, final int payloadType, final byte[] tail, PushMsg pushMsg) {
        // With the current implementation this does nothing.
        impl.dispatchPushMsg(msgType, payloadType, tail, pushMsg);
    }
    /**
     *
     * @return 执行器服务，或null
     */
    public ExecutorService getExecutorService() {
        // The current implementation always returns null, so callers must handle that.
        return impl.getExecutorService();
    }

}
