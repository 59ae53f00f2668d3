package kb

/** A resource an interceptor of the engine's chain answers with. */
interface ResourceResponse {
    fun getData(): ByteArray?
}
