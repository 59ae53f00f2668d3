/*
 * Task lifecycle: init returns the task to use, release ends it, and setNeedCallback toggles
 * callbacks.
 */
package com.peltelin.driver.order_serving.voiceassistant.interfaces

interface IRecognizeTask {

    /**
     * 创建 IAssistantRecognizeTask
     */
    fun init(): IRecognizeTask

    /**
     * 释放 IAssistantRecognizeTask
     */
    fun release()

    /**
     * 设置是否需要回调
     */
    fun setNeedCallback(needCallback: Boolean)
}
