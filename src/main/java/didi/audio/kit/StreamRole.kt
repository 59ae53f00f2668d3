package didi.audio.kit

/** The call's two connections: the microphone's stream sent, the far end's stream played. */
enum class StreamRole { PUBLISH, PLAY }
