package app.rtc

import didi.audio.kit.CallFailureKind

/**
 * One connect attempt of a timed request ([CallTimingListener]): when it started, when its TLS
 * handshake started and ended and when it ended (nanoseconds, -1 while not seen), and why it failed.
 */
internal class TimingSpan(val connectStartNs: Long) {
    var secureConnectStartNs: Long = -1L
    var secureConnectEndNs: Long = -1L
    var connectEndNs: Long = -1L
    var failureKind: CallFailureKind? = null
}
