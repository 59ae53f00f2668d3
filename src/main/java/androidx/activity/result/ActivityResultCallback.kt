package androidx.activity.result

/**
 * Receives one result from an activity launched through this caller.
 */
interface ActivityResultCallback<O> {
    /**
     * Called with result from an activity launched by this caller.
     *
     * @param result The final activity result.
     */
    fun onActivityResult(result: O)
}
