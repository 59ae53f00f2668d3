package app.rtc

/** The page's one socket connection to the kit's H5 server, null while no page is connected. */
object SingleWSForH5 {
    @Volatile
    var connection: SocketConnection? = null
}
