package com.didi.sdk.dpush;

import com.didi.sdk.dpush.thread.ThreadMode;

/**
 * 接收消息数据的listener基类
 */
public abstract class AbsPushRcvDataListener {

    /**
     * default msg type
     */
    public static final int DEFAULT_MSG_TYPE = -1;

    /**
     * default payload type
     */
    public static final int DEFAULT_PAYLOAD_TYPE = 0;

    /**
     * These three values are fixed at construction and decide which push key and thread the
     * listener is bound to.
     */
    public final ThreadMode threadMode;

    public final int msgType;

    public final int payloadType;

    /**
     * 获取线程调度模型
     */
    public ThreadMode getThreadMode() {
        return threadMode;
    }

    /**
     * 获取消息类型
     */
    public int getMsgType() {
        return msgType;
    }

    /**
     * 获取子消息类型
     */
    public int getPayloadType() {
        return payloadType;
    }

    /**
     * 构造监听方法
     *
     * ThreadMode为MAIN
     * msgType为{@link AbsPushRcvDataListener#DEFAULT_MSG_TYPE}
     * payloadType为{@link AbsPushRcvDataListener#DEFAULT_PAYLOAD_TYPE}
     */
    public AbsPushRcvDataListener() {
        // Chains to the three-argument constructor so every path sets all final fields.
        this(DEFAULT_MSG_TYPE);
    }

    /**
     * 构造监听方法
     * ThreadMode为MAIN
     * msgType为msgType
     * payloadType为{@link AbsPushRcvDataListener#DEFAULT_PAYLOAD_TYPE}
     */
    public AbsPushRcvDataListener(int msgType) {
        this(msgType, DEFAULT_PAYLOAD_TYPE);
    }

    /**
     * 构造监听方法
     * ThreadMode为MAIN
     * msgType为msgType
     * payloadType为payloadType
     */
    public AbsPushRcvDataListener(int msgType, int payloadType) {
        this(msgType, payloadType, ThreadMode.MAIN);
    }

    /**
     * 构造监听方法
     *
     * @param msgType 要订阅的接收消息主类型
     * @param payloadType 要订阅的接收消息子类型
     * @param threadMode 目标方法执行的线程模型
     */
    public AbsPushRcvDataListener(int msgType, int payloadType, ThreadMode threadMode) {
        // threadMode is stored as given; a null here makes the adapters' switch throw when they
        // read it.
        this.threadMode = threadMode;
        this.msgType = msgType;
        this.payloadType = payloadType;
    }

    /**
     * 接收到数据
     * @param data 原始数据
     */
    public abstract void onReceive(byte[] data);
}
