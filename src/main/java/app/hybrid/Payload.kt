package app.hybrid

/**
 * Exposes the underlying object that an adapter wraps.
 */
interface Payload {

    /**
     * Returns the payload object behind this instance.
     *
     * @return the payload object, or `null`
     */
    fun getPayload(): Any?
}
