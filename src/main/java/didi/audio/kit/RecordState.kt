package didi.audio.kit

/** A recorder's state ([app.rtc.BaseRecorder]): unavailable until prepared, idle, or recording. */
enum class RecordState {
    UNAVAILABLE,
    IDLE,
    RECORDING,
}
