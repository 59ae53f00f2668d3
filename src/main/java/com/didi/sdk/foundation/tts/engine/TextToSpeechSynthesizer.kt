/*
 * Wraps a speech synthesizer engine so that text can be spoken for numbered tasks. Each request
 * goes to domain-voice synthesis if the text contains a string-resource keyword, and to plain
 * synthesize-and-speak otherwise. When the engine reports busy, speak cancels and retries once;
 * any other failure reaches the per-call listener's onError. The current task id is shared by
 * speak, cancelTask and getTaskState, and it decides which cancel requests take effect.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import android.media.AudioManager
import androidx.annotation.NonNull
import com.didi.sdk.foundation.tts.R
import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.config.SpeechConstants
import com.didi.speechsynthesizer.publicutility.Utils
import logbridge.Logger2
import logbridge.TtsListener

/**
 * tts 播放引擎包装
 */
class TextToSpeechSynthesizer(private val context: Context) {
    /**
     * 2003: 引擎忙(停止播放或重试)
     */
    companion object {
        private const val ERR_ENGINE_IS_BUSY_NOW = 2003
    }

    private val mSpeechSynthesizer: SpeechSynthesizer
    /**
     * Loaded lazily, so the resource is first read on the first synthesize call.
     */
    private val mDomainKeyWords: String by lazy { context.resources.getString(R.string.tts_domain_send_some_passenger) }
    /**
     * Starts at -1, and cancelTask only matches positive ids against it, so before a positive task
     * is spoken only negative ids cancel anything.
     */
    private var mCurrentTaskId: Int = -1
    private var mTaskCallback: TtsListener? = null

    init {
        // This engine-level listener has task id -1 and no callbacks; each spoken request passes
        // its own listener instead.
        mSpeechSynthesizer = SpeechSynthesizer.newInstance(1, context, TtsSpeechListener(-1, null, null))

        //在这里对各种播放参数进行设置
        mSpeechSynthesizer.apply {
            setParam("vol", "115")
            setParam("spd", "125")
        }

        // 设置 tts 模型文件的路径
        mSpeechSynthesizer.setParam("/tts/speech_chn_didi", Utils.AssetsFileToString(context, SpeechConstants.TTS_SPEECH_MODLE))
        // 设置 lexicon 的路径
        mSpeechSynthesizer.setParam("/tts/text_hts_didi.dat", Utils.AssetsFileToString(context, SpeechConstants.TTS_TEXT_MODLE))

        // 音频流类型设置为 AudioManager.STREAM_MUSIC
        mSpeechSynthesizer.setParam("param_stream_type", AudioManager.STREAM_MUSIC)
    }

    fun setTaskCallback(callback: TtsListener?) {
        mTaskCallback = callback
    }

    /**
     * 播放语音
     * @param words 播放语音的文本内容
     * @param taskId 语音对应的 taskId
     * @param listener TTS 播放器播放语音后的状态监听器
     */
    fun speak(@NonNull words: String, taskId: Int, listener: TtsPlayer.PlaybackCallbacks? = null): Boolean {
        return speakWithRetry(words, taskId, listener, true)
    }

    /**
     * 不出错的情形下,tts engine 播放语音成功or失败回调在 TtsSpeechListener 中
     * @param words 播放语音的文本内容
     * @param taskId 语音对应的 taskId
     * @param listener TTS 播放器播放语音后的状态监听器
     * @param needRetry 引擎忙时是否停止后重试一次
     */
    private fun speakWithRetry(@NonNull words: String, taskId: Int, listener: TtsPlayer.PlaybackCallbacks?, needRetry: Boolean = false): Boolean {
        // Set before synthesizing, so a failed task still stays current until the next speak.
        mCurrentTaskId = taskId
        val code = synthesize(words, taskId, listener)
        if (code == 0) {
            return true
        } else if(code == ERR_ENGINE_IS_BUSY_NOW) { //2003 engine busy，需要stop之后再重试
            if(needRetry) {
                Logger2.logError("engine busy for task: $taskId, code = $code")
                // The engine is cancelled first so the retry can proceed; the retry passes false,
                // which caps each speak at two synthesize attempts.
                mSpeechSynthesizer.cancel()
                return speakWithRetry(words, taskId, listener, false)
            } else Logger2.logError("engine failed to retry for task: $taskId, code = $code")
        } else Logger2.logError("engine failed to play tts task: $taskId, code = $code")
        // Reached for every nonzero code, including a second busy result.
        listener?.onError(taskId)
        return false
    }

    /**
     * tts engine 播放语音
     * @param words 播放语音的文本内容
     * @param taskId 语音对应的 taskId
     * @param listener TTS 播放器播放语音后的状态监听器
     */
    private fun synthesize(words: String, taskId: Int, listener: TtsPlayer.PlaybackCallbacks?): Int {
        return if(words.contains(mDomainKeyWords)) {
            Logger2.logError("engine play domain tts task: $taskId ~ $words")
            // Each request gets a new listener that captures mTaskCallback as it is now, so a
            // later setTaskCallback does not reach tasks already started.
            mSpeechSynthesizer.synthesizeDomainVoice(words, null, TtsSpeechListener(taskId, listener, mTaskCallback))
        } else {
            Logger2.logError("engine play tts task: $taskId ~ $words")
            mSpeechSynthesizer.synthesizeAndSpeak(words, true, TtsSpeechListener(taskId, listener, mTaskCallback))
        }
    }

    /**
     * TTS 播放器取消播放语音
     * @param id 下发的需要取消的语音，对应的 taskId
     * @return 被取消的语音对应的 taskId
     * 当 id < 0 时，停止播放所有tts数据。
     */
    fun cancelTask(id: Int): Int? {
        // With current task 5: cancelTask(5) returns 5, cancelTask(3) returns null, cancelTask(-1)
        // returns -1 and stops all, and cancelTask(0) returns null; mCurrentTaskId is never reset
        // here.
        val stopTaskId = if((id > 0 && mCurrentTaskId > 0 && mCurrentTaskId == id) || id < 0) id else null
        stopTaskId?.let {
            Logger2.logError("engine cancel $id")
            // onStop receives the requested id (-1 for stop-all) before the engine is cancelled.
            mTaskCallback?.onStop(it)
            mSpeechSynthesizer.cancel()
        }
        return stopTaskId
    }

    fun initEngine() {
        val code = mSpeechSynthesizer.initEngine()
        // The returned code is only logged and is not checked.
        Logger2.logError("init tts engine: $code")
    }

    @Synchronized
    fun release() {
        mSpeechSynthesizer.releaseSynthesizer()
    }

    fun isPlaying(): Boolean {
        return mSpeechSynthesizer.isPlaying()
    }

    /** Whether the task is the one being spoken. */
    fun getTaskState(taskId: Int): Boolean = taskId == mCurrentTaskId && isPlaying()
}
