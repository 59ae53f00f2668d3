package didi.audio.kit

/** A player's state ([app.rtc.PlaybackReporter]): ready once initialised, destroyed before and after. */
enum class PlayerState {
    READY,
    DESTROY,
}
