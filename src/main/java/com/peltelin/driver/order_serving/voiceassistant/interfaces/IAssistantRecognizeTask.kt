/*
 * Adds a recognize call with timing, priority and candidate-list parameters to the basic task
 * lifecycle.
 */
package com.peltelin.driver.order_serving.voiceassistant.interfaces

interface IAssistantRecognizeTask : IRecognizeTask {
    fun recognize(
        timestamp: Long, processId: String?, priority: Int, recognizeTime: Int,
        robotId: Int, recognitionList: List<String?>?
    )
}
