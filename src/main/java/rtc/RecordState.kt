package rtc

import app.rtc.SingleWSForH5

/** The page recording's socket: its server's port, or -1 while no server runs ([RtcCounters]). */
object RecordState {

    val status: Int
        get() = if (RtcCounters.server != null && PortState.port != 0) PortState.port else -1

    /** Stops the server and forgets the page's connection. */
    fun reset() {
        RtcCounters.stop()
        SingleWSForH5.connection = null
    }
}
