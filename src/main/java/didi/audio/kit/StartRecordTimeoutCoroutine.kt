package didi.audio.kit

import rtc.RtcCounters
import com.didiglobal.audiokit.bridge.AudioKitBridge
import com.didiglobal.audiokit.common.audio.config.RecordConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Prepares the counters, reads the count into the shared IntRef under a timeout, then starts the
 * recorder with the config; any failure is reported to JS as an error.
 */
internal class StartRecordTimeoutCoroutine(
        private val bridge: AudioKitBridge,
        private val config: RecordConfig,
        private val counter: Ref.IntRef,
) {
    internal suspend operator fun invoke() {
        try {
            RtcCounters.prepare()
            // waits at most 2 s for the count before the recorder is started
            kotlinx.coroutines.withTimeout(2000) {
                ReadIntCoroutine(counter).invoke()
            }
            bridge.recorderManager.start(config)
        } catch (e: TimeoutCancellationException) {
            bridge.invokeJSOnError(510, "创建WebSocket超时")
        } catch (e: Throwable) {
            bridge.invokeJSOnError(511, "创建WebSocket其他异常:${e.message}")
        }
    }
}
