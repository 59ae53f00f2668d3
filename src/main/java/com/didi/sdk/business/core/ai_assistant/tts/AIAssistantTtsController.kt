/*
 * Runs one round of streaming text-to-speech. The first non-blank text of a round starts a stream
 * task through BusinessHelper. Later text is either buffered in pendingAppendText or sent as a
 * delta, depending on whether appendReady is set. finishStream sends any buffered tail and then
 * ends the stream. stop, a disabling setEnabled, and a blocked stream all go through
 * cancelCurrentTask, which marks the round interrupted so late text is dropped until reset. Player
 * callbacks and playing-state reports are posted through Schedulers.post rather than handled
 * inline.
 */
package com.didi.sdk.business.core.ai_assistant.tts

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.BusinessConfig
import com.didi.sdk.business.api.BusinessHelper
import com.didi.sdk.business.api.TtsStreamListener
import com.didi.sdk.tools.utils.Schedulers

/**
 * AI助手TTS控制器。
 *
 * 负责：
 * - 管理单轮 stream tts 的完整生命周期
 * - 把业务层 raw text 流转换成 [BusinessHelper] 需要的 delta 协议
 * - 在外部触发 stop 时，主动打断当前 session，避免旧播报串轮
 */
class AIAssistantTtsController(
    internal val onPlayingChanged: (Boolean) -> Unit
) {

    /**
     * startStreamTts results are read against this: values above zero are live task ids, -2 means
     * blocked, and anything else is a failure.
     */
    companion object {
        private const val TAG = "AIAssistantTtsController"
        private const val INVALID_TASK_ID = -1
    }

    /** 当前 TTS 开关状态。文本只在这个开关打开时允许播报。 */
    internal var enabled: Boolean = AIAssistantTtsPreference.isEnabled()

    /** 当前轮次是否已被外部停止。停止后若仍收到晚到文本，需要直接丢弃。 */
    private var interruptedInCurrentRound: Boolean = false

    /** 当前轮 stream tts session 是否已可直接向底层追加文本。 */
    internal var appendReady: Boolean = false

    /** 当前轮是否已经向底层发起过 stream start。 */
    internal var startedInCurrentRound: Boolean = false

    /** 当前轮 stream tts 的 task id。当前轮不存在播放任务时为 [INVALID_TASK_ID]。 */
    internal var currentTaskId: Int = INVALID_TASK_ID

    /** 当前轮 session 是否已开始播报。该状态来自底层 callback，用于工作状态联动。 */
    internal var playing: Boolean = false

    /** 底层尚未就绪时暂存的文本。 */
    internal val pendingAppendText = StringBuilder()

    /** 底层播报回调统一切回状态线程处理。 */
    private val streamListener = object : TtsStreamListener.Callback {

        // Each callback only posts a closure carrying the task id and this controller; no
        // controller field is touched on the calling thread.
        override fun onTtsPlayError(taskId: Int) {
            Schedulers.post(
                AIAssistantTtsControllerStreamListenerOnTtsPlayErrorInlinedExecuteOnStateThreadClosure1x1(
                    taskId,
                    this@AIAssistantTtsController
                )
            )
        }

        override fun onTtsPlayComplete(taskId: Int) {
            Schedulers.post(
                AIAssistantTtsControllerStreamListenerOnTtsPlayCompleteInlinedExecuteOnStateThreadClosure1x1(
                    taskId,
                    this@AIAssistantTtsController
                )
            )
        }

        override fun onTtsPlayStart(taskId: Int) {
            Schedulers.post(
                AIAssistantTtsControllerStreamListenerOnTtsPlayStartInlinedExecuteOnStateThreadClosure1x1(
                    taskId,
                    this@AIAssistantTtsController
                )
            )
        }

        override fun onTtsPlayInterrupt(taskId: Int) {
            Schedulers.post(
                AIAssistantTtsControllerStreamListenerOnTtsPlayInterruptInlinedExecuteOnStateThreadClosure1x1(
                    taskId,
                    this@AIAssistantTtsController
                )
            )
        }
    }

    /**
     * The value is computed when the posted block runs, not when this is called. For example,
     * enabled=false with playing=true reports false.
     */
    internal fun notifyPlayingChanged() {
        Schedulers.post {
            /**
             * 主体状态机只关心“现在是否真的有开关打开的文本播报正在发声”。
             *
             * 注意：
             * - [playing] 只表示底层是否真的在出声
             * - 若开关关闭，即使底层还没来得及清完状态，也必须把主体层看到的值压成 false
             */
            onPlayingChanged(enabled && playing)
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * The early return avoids a redundant persist and notify. When disabling, stop() clears the
     * round before the notify.
     */
    fun setEnabled(newEnabled: Boolean) {
        if (this.enabled == newEnabled) {
            return
        }
        this.enabled = newEnabled
        // 持久化 TTS 开关状态
        AIAssistantTtsPreference.setEnabled(newEnabled)
        if (!newEnabled) {
            stop()
        }
        // 开关状态变了就同步一次真实播报态。
        notifyPlayingChanged()
    }

    fun release() {
        AppLogger.logger().info(TAG, "release")
        stop()
    }

    /**
     * 由 [appendText] 或 [flushPendingText] 调用，把当前轮的文本 delta 送进底层 stream 播报队列。
     */
    private fun sendDelta(taskId: Int, delta: String) {
        // 只负责把增量文本塞给底层 stream TTS。
        BusinessHelper.getInstance().appendStreamTts(taskId, delta)
    }

    /**
     * 由主体流程每收到一个文本 delta 就调用一次，而且这里只负责文本本身。
     *
     * - 若 enabled=false，文本只是不播，不影响主链路其它流程
     * - 若底层 session 尚不能追加文本，先缓存到 [pendingAppendText]
     */
    fun appendText(text: String?, sessionId: String?) {
        // Whitespace-only text such as "  " is ignored, as is all text while disabled.
        if (text.isNullOrBlank() || !enabled) {
            return
        }
        // 外部 stop 之后，当前轮就视作已经结束；晚到的旧文本直接丢弃。
        if (interruptedInCurrentRound) {
            return
        }

        // 当前轮尚未启动且底层 stream tts 被占用时，按阻塞处理。
        if (!startedInCurrentRound && BusinessHelper.getInstance().isStreamTtsBlocked()) {
            onStreamBlocked()
            return
        }

        if (startedInCurrentRound) {
            // Copied locally so the validity check and the send use the same id.
            val localTaskId = currentTaskId
            if (localTaskId == INVALID_TASK_ID) {
                // 没有有效的底层任务，丢弃该段文本。
                return
            }
            // 底层未就绪前先缓存，就绪后直接追加。
            if (!appendReady) {
                pendingAppendText.append(text)
            } else {
                sendDelta(localTaskId, text)
            }
        } else {
            // 当前轮首段文本：启动 stream tts，并把 listener 交给底层用于回调播报状态。
            val localTaskId = BusinessHelper.getInstance()
                .startStreamTts(text, false, sessionId?:"", BusinessConfig.getInstance().getSessionKey()?:"", streamListener)
            // The first text goes into startStreamTts itself. If the call returns 7, the task id
            // becomes 7 and later text buffers until appendReady. A return of -2 ends the round
            // without interrupting playback. Returns such as 0 or -1 clear all round state.
            if (localTaskId > 0) {
                currentTaskId = localTaskId
                startedInCurrentRound = true
                appendReady = false
                playing = false
            } else if (localTaskId == -2) {
                // 底层返回阻塞状态
                onStreamBlocked()
            } else {
                // 其它失败直接回收业务层状态，避免当前轮永远停留在“已请求但未真正播报”。
                AppLogger.logger().info(TAG, "startStreamTtsFailed taskId=$localTaskId")
                resetState()
            }
        }
    }


    /**
     * With no task this does nothing. It never clears state, which reset does afterwards.
     */
    fun finishStream() {
        val taskNo = currentTaskId
        if (taskNo == INVALID_TASK_ID) {
            return
        }
        // 先把缓存的尾部文本补发给底层，再通知底层当前轮文本已全部送完。
        if (startedInCurrentRound) {
            // The flush must come before finishStreamTts so the buffered tail reaches the task
            // before its end.
            flushPendingText(taskNo)

            AppLogger.logger().info(TAG,"finishStreamTts")
            BusinessHelper.getInstance().finishStreamTts(taskNo)
        }
    }

    /**
     * Copying and then clearing before the send means each buffered chunk is sent at most once.
     */
    internal fun flushPendingText(taskId: Int) {
        if (pendingAppendText.isBlank()) {
            return
        }
        val content = pendingAppendText.toString()
        pendingAppendText.setLength(0)
        sendDelta(taskId, content)
    }

    /**
     * Only here is interruptedInCurrentRound cleared. playing is not touched and no notify is
     * posted.
     */
    fun reset() {
        /**
         * reset 用于“当前轮生命周期结束，准备进入下一轮”。
         * 先 finish 当前 session，再把控制器重置到下一轮。
         */
        finishStream()
        interruptedInCurrentRound = false
        currentTaskId = INVALID_TASK_ID
        startedInCurrentRound = false
        appendReady = false
        pendingAppendText.setLength(0)
    }

    private inline fun executeOnStateThread(crossinline action: () -> Unit) {
        // 把状态变更统一放到状态线程上顺序执行。
        Schedulers.post {
            action()
        }
    }

    fun stop() {
        // stop 是“外部意图停止当前播报”，同步打断底层播放并清空单轮流式播报的上下文。
        AppLogger.logger().info(TAG, "stop")
        // Passing true also cancels the underlying task if one exists.
        cancelCurrentTask(true)
    }

    /**
     * interruptedInCurrentRound is left as is, so after a cancel, text stays discarded until
     * reset.
     */
    internal fun resetState() {
        pendingAppendText.setLength(0)
        playing = false
        appendReady = false
        startedInCurrentRound = false
        currentTaskId = INVALID_TASK_ID
        // 清空上下文后同步一次播报态
        notifyPlayingChanged()
    }

    private fun onStreamBlocked() {
        // 底层被占用时结束当前轮，但不打断底层播放
        AppLogger.logger().info(TAG, "streamTtsBlocked")
        // Passing false ends this round while leaving the underlying playback running.
        cancelCurrentTask(false)
    }

    internal fun cancelCurrentTask(shouldInterruptPlayback: Boolean) {
        // 当前轮任务属于主动取消，不 finish；需要时直接取消底层任务。
        val localTaskId = currentTaskId
        interruptedInCurrentRound = true
        resetState()
        if (shouldInterruptPlayback && localTaskId != INVALID_TASK_ID) {
            BusinessHelper.getInstance().cancelStreamTts(localTaskId)
        }
    }
}
