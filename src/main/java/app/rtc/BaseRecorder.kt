/*
 * Base for recorders: it holds an IO coroutine scope, the current record job, config and state.
 * reportError sends an analytics event, passes the error to RecorderDispatcher and logs it, all
 * inside runCatching so that a failure while reporting is only logged.
 */
package app.rtc

import com.didichuxing.omega.sdk.Omega
import com.didiglobal.audiokit.common.audio.config.RecordConfig
import didi.audio.kit.RecordState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import zh0.RecorderDispatcher

abstract class BaseRecorder {

    /**
     * SupervisorJob keeps one failed child job from cancelling the others in this scope.
     */
    val coroutineScope = CoroutineScope(
        SupervisorJob().plus(Dispatchers.IO)
    )

    var recordScope: Job? = null

    lateinit var recordConfig : RecordConfig

    var state: RecordState = RecordState.UNAVAILABLE

    abstract fun stop()

    fun reportError(errNo: Int, errMsg: String, throwable: Throwable?) {
        runCatching {
            val map = HashMap<String, Any?>()
            //错误码信息
            map["err_no"] = errNo
            //错误信息描述
            map["err_info"] = errMsg
            //根错误
            val rootCause = throwable?.let { generateSequence(it) { it.cause }.last() }
            map["root_err"] = rootCause?.toString() ?: ""
            //异常堆栈
            map["stack_err"] = throwable?.stackTraceToString() ?: ""
            //错误信息对象本身
            map["err_to_str"] = throwable?.toString() ?: ""

            Omega.trackEvent("tech_audio_kit_record_result", map)

            // 上报错误
            RecorderDispatcher.dispatchError(errNo, errMsg, this@BaseRecorder)
            AudioLog.logError("Recorder errMsg=$errMsg, errNo=$errNo")
        }.onFailure {
            AudioLog.logError("Recorder errMsg=$it")
        }
    }
}
