/*
 * Passes a recorder's data and errors to the managers registered for it in a shared registry. Each
 * manager gets its own copy of the buffer, and only managers that are recording receive errors.
 */
package zh0

import app.rtc.BaseRecorder

internal object RecorderDispatcher {

    /** recorder 与其 RecorderManager 列表的注册表 */
    val registry = RecorderRegistry()

    fun dispatchData(recorder: BaseRecorder, buffer: ByteArray) {
        // If the recorder has no registered list, nothing happens.
        registry.getRecorderManagers(recorder)?.forEach { manager ->
            manager.onReceiveData(buffer.copyOf())
        }
    }

    fun dispatchError(errCode: Int, errMsg: String, recorder: BaseRecorder?) {
        // A null recorder drops the error silently.
        val managers = recorder ?: return
        registry.getRecorderManagers(managers)?.forEach { manager ->
            if (manager.isRecording) {
                manager.onError?.invoke(errCode, errMsg)
            }
        }
    }
}
