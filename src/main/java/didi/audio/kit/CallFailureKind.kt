package didi.audio.kit

/** Why a connect attempt of a timed request failed ([app.rtc.CallTimingListener]). */
enum class CallFailureKind { SOCKET_TIMEOUT, CONNECT_EXCEPTION, OTHER }
