/*
 * Contract for a start/stop audio source whose captured chunks are collected through pollCache and
 * discarded with clear.
 */
package com.didi.sdk.keyreport.supply.voice;

import java.util.concurrent.BlockingQueue;

public interface VoiceDataSource {

    /**
     * 开启录音
     */
    void start();

    /**
     * 停止录音
     */
    void stop();

    /**
     * 录音是否开启
     */
    boolean isRecording2();

    /**
     * 获取缓存中的数据
     */
    default BlockingQueue<byte[]> pollCache() {
        return null;
    }

    /**
     * 清除数据
     */
    void clear();
}
