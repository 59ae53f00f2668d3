package app.rtc

/** The request id of the call's latest signaling, which the call's logs and reports carry. */
object SessionIdHolder {
    @Volatile
    var sessionId: String = ""
}
