/*
 * Forwards each error message to RecorderDispatcher as error code 800, with no throwable.
 */
package didi.audio.kit

import zh0.RecorderDispatcher

object ErrorLogFunction : (String) -> Unit {
    override fun invoke(errMsg: String) {
        RecorderDispatcher.dispatchError(800, errMsg, null)
    }
}
