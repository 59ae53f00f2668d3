package com.didi.sdk.foundation.tts.engine

import android.content.Context
import logbridge.TtsListener

object TtsPlayer {
    private var mSpeechEngine: TextToSpeechSynthesizer? = null
    private lateinit var mContext: Context
    private var mListener: TtsListener? = null

    fun isSpeaking(): Boolean {
        return mSpeechEngine?.isPlaying() == true
    }

    /**
     * 对外提供的设置播放监听器的方法
     *
     * @param callback 播放监听器
     */
    fun setListener(callback: TtsListener?) {
        // Stored so an engine created later by play still receives it.
        this.mListener = callback
        mSpeechEngine?.setTaskCallback(callback)
    }

    /**
     * 对外提供的初始化方法，用来设置所需的上下文
     *
     * @param context 上下文
     */
    @Synchronized
    fun init(context: Context) {
        // The application context is kept so this singleton does not hold an activity.
        this.mContext = context.applicationContext
    }

    /**
     * 播放方法
     *
     * @param text     需要播放的文本
     * @param taskId   TTS任务的唯一标识
     * @param listener TTS播放回调
     * @return 是否成功
     */
    fun play(text: String, taskId: Int, listener: PlaybackCallbacks): Boolean {
        // The engine is created lazily on first play; init must run before this, or reading
        // mContext throws.
        if (mSpeechEngine == null) {
            mSpeechEngine = TextToSpeechSynthesizer(mContext)
            // Applies a listener set before the engine existed.
            mSpeechEngine?.setTaskCallback(mListener)
        }
        return mSpeechEngine!!.speak(text, taskId, listener)
    }

    /**
     * 获取TTS任务状态
     *
     * @param taskId TTS任务的的唯一标识
     * @return TTS任务状态，出错时为 null
     */
    fun getTaskState(taskId: Int) = try {
        // Null both when nothing has played yet and when the engine throws.
        mSpeechEngine?.getTaskState(taskId)
    } catch (e: Throwable) {
        null
    }

    /**
     * 停止所有TTS的播放
     */
    fun stop() = try {
        // Before the first play there is no engine, so this does nothing and yields null.
        mSpeechEngine?.cancelTask(-1)
    } catch (e: Throwable) {
        null
    }

    /**
     * TTS播放回调接口
     */
    interface PlaybackCallbacks {
        /**
         * 播放开始
         *
         * @param id TTS任务的唯一标识
         */
        fun onStart(id: Int)

        /**
         * 播放完成
         *
         * @param id TTS任务的唯一标识
         */
        fun onComplete(id: Int)

        /**
         * 播放错误
         *
         * @param id TTS任务的唯一标识
         */
        fun onError(id: Int)
    }
}
