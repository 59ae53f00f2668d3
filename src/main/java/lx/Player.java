package lx;

/**
 * 定义播放器接口。
 * 
 *
 */
public interface Player {
    /**
     * 准备资源
     */
    void prepare(final String text, final String audioPath);

    /**
     * 播放音频数据
     * 
     * @param text
     *            合成原文
     * @param flush
     *            是否清空当前播放队列
     * @param utteranceId
     *            标识id
     */
    void play(final String text, final boolean flush, final String utteranceId);

    /**
     * 播放音频数据
     *
     * @param text
     *            合成原文
     * @param flush
     *            是否清空当前播放队列
     * @param utteranceId
     *            标识id
     */
    void playExtended(final String text, final boolean flush, final String utteranceId, final String asrLogId, final String ttsLogId);

    /**
     * 设置播放速度
     * 
     * @param gen
     *            等级
     */
    void setSpeed(int gen);

    /**
     * 设置是否需要播放
     */
    void setAutoPlay(boolean needPlay);

    /**
     * 设置播放监听器
     */
    void setListener(PlayListener listener);

    /**
     * Returns the playback delay for an utterance; BasePlayer returns 0.
     */
    int getDelay(String utteranceId);

    /**
     * 设置是否激活
     * Set whether active
     */
    void setActive(boolean active);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 取消播放
     */
    void cancel();

    public AudioBuffer getBuffer();

    /**
     * The meaning of the returned status and of objectText depends on the implementation;
     * BasePlayer always returns 0.
     */
    public int getStatus(boolean objectText);

    public int getQueueSize();
}
