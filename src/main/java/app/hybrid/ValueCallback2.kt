package app.hybrid

/**
 * Defines a mechanism for returning the result of an asynchronous operation
 * to the caller.
 */
interface ValueCallback2<T> : Payload {
    /**
     * Invoked when the result of an asynchronous operation is ready.
     *
     * @param value the callback result
     */
    fun onReceiveValue(value: T?)

    /** The result taken when the operation gives none. */
    fun defaultValue(): Any? = null

    override fun getPayload(): Any? = null
}
