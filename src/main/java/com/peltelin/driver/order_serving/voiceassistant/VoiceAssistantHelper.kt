/*
 * Gives callers one entry point for voice recognition. A task is built and initialised in one
 * call, then started, switched between callback modes and released through wrappers that skip the
 * call when given a null task.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource
import com.peltelin.driver.order_serving.voiceassistant.task.AssistantRecognizeTask

object VoiceAssistantHelper {
    const val TAG = "VoiceAssistantHelper -> "

    /**
     * The result may be null, because whatever DefaultAudioSource.create() returns is passed back
     * unchanged.
     */
    fun voiceDataSource(): IVoiceDataSource? {
        val dataSource = DefaultAudioSource.create()
        return dataSource
    }

    fun createRecognizeTask(callback: IAssistantRecognizeCallback): IAssistantRecognizeTask {
        // Callers get the object that init() returns, so they need no separate init step before
        // startRecognize.
        return AssistantRecognizeTask(callback).init()
    }

    fun releaseTask(task: IRecognizeTask?) {
        task?.release()
    }

    fun startRecognize(
        task: IAssistantRecognizeTask?, timestamp: Long, processId: String?, priority: Int,
        recognizeTime: Int, robotId: Int, recognitionList: List<String?>?
    ) {
        task?.recognize(timestamp, processId, priority, recognizeTime, robotId, recognitionList)
    }

    fun setTaskNeedCallback(task: IRecognizeTask?, needCallback: Boolean) {
        task?.setNeedCallback(needCallback)
    }
}
