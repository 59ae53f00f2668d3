/*
 * Connects a speech recognition client to an IAssistantRecognizeCallback and passes recognition
 * events and errors on to it. init creates the client on a worker thread and gives the task a new
 * session id. startAsr copies the request parameters onto one shared listener and starts
 * recognition with arbitration parameters built from them. The listener then turns the client's
 * event and error codes into callback calls. cancel and release stop PCM sending through the
 * inherited PcmSendTask methods, and release also drops the client.
 */
package com.peltelin.driver.order_serving.voiceassistant.task

import android.content.Intent
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.UserManager
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.weltetor.didispeech.asr.VoiceAsrResult
import com.weltetor.didispeech.client.DriverSpeechListener
import com.weltetor.didispeech.client.DriverSpeechServer
import com.weltetor.didispeech.factory.AssistantClient
import dh.ServingManager
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

/**
 * 与语音识别模块对接的一部分代码。
 */
internal class AssistantRecognizeTask(val callback: IAssistantRecognizeCallback) :
    IAssistantRecognizeTask, PcmSendTask() {

    /**
     * Stays null until the worker creates the client, and becomes null again after release. Every
     * use goes through ?., so calls made while it is null do nothing.
     */
    private var mAssistantClient: AssistantClient? = null
    /**
     * Set after the creation attempt, even when createClient threw. It is never cleared here, so
     * the creation block runs at most once per instance.
     */
    private val mInitFlag = AtomicBoolean(false)
    /**
     * Makes a repeated startAsr a no-op. Only cancel and release clear it; results and errors do
     * not.
     */
    private val mStartedAsrFlag = AtomicBoolean(false)

    override fun init(): IAssistantRecognizeTask {
        AppLogger.getLogger().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> init")
        // 启动语音识别前，先生成一个语音识别的 sessionID
        speechListener.sessionId = UUID.randomUUID().toString()

        // The client is created off the calling thread, so init returns before mAssistantClient is
        // set.
        Schedulers.runOnWorker {
            if (mInitFlag.get()) {
                return@runOnWorker
            }

            if (mAssistantClient == null) {
                try {
                    mAssistantClient = DriverSpeechServer.getInstance(BusinessApi.getInstance().getAppContext()).createClient("driverClient")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            mInitFlag.set(true)
        }

        return this
    }

    /**
     * needCallback picks client stop, which may still deliver a result, or client cancel. Either
     * way PCM sending stops and startAsr is allowed again.
     */
    override fun cancel(needCallback: Boolean) {
        AppLogger.getLogger().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> cancelRecognizeTask：needCallback = $needCallback")
        // 停止发送 PCM 数据给机器人
        super.stopPcmSend()
        // 修改标记：识别已经执行完毕
        mStartedAsrFlag.set(false)
        mAssistantClient?.let {
            if (needCallback) {
                // 停止机器人，在机器人没有执行完识别的情况下，会返回识别的结果
                it.stop()
            } else {
                // 取消机器人的识别动作
                it.cancel()
            }
        }
    }

    // 开始语音识别
    override fun startAsr(timestamp: Long, processId: String?, priority: Int, recognizeTime: Int, robotId: Int, recognitionList: List<String?>?) {
        if (mStartedAsrFlag.get()) {
            return
        }
        AppLogger.getLogger().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> startAsr")

        // 标识已开始语音识别，阻止重复调用
        mStartedAsrFlag.set(true)

        // 语音识别的基本参数
        speechListener.processId = processId
        speechListener.priority = priority
        speechListener.timestamp = timestamp
        speechListener.recognizeTime = recognizeTime
        speechListener.robotId = robotId
        speechListener.recognitionList = recognitionList

        // Example: for recognitionList ["<nav>", null, "yes"], sessionId "abc" and timestamp 1700,
        // this gives activate_type "<nav>", order_list ["<nav>","yes"] and app_sessionid
        // "abc_1700". If init was never called, app_sessionid becomes "null_1700".
        val arbitrationParams: HashMap<String, Any?> = HashMap()
        arbitrationParams["useMic"] = false
        arbitrationParams["activate_type"] = speechListener.activateType
        arbitrationParams["order_list"] = speechListener.recognitionListJsonArray
        arbitrationParams["app_sessionid"] = speechListener.sessionId + "_" + speechListener.timestamp
        // If the client has not been created, or its creation failed, nothing starts.
        // mStartedAsrFlag still stays true until cancel or release.
        Schedulers.runOnWorker {
            // 开始语音识别，并提供调用结果的处理过程
            mAssistantClient?.startAsr(speechListener, arbitrationParams)
        }
    }

    override fun release() {
        AppLogger.getLogger().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> release")
        super.releasePcm()
        // 标识已经结束语音识别
        mStartedAsrFlag.set(false)
        // The client is released and cleared on the worker thread. mInitFlag stays true.
        Schedulers.runOnWorker {
            mAssistantClient?.release()
            mAssistantClient = null
        }
    }

    /**
     * One listener serves every request. startAsr overwrites these fields, so callbacks arriving
     * late from an earlier request report the latest values.
     */
    private var speechListener = object : DriverSpeechListener() {

        var timestamp: Long = 0L
        var processId: String? = null
        var priority: Int = 0
        var recognizeTime: Int = 0
        var recognitionList: List<String?>? = null
        var robotId: Int = 0
        var sessionId: String? = null

        // pid carries robotId. If the user or serving page lookup throws, the JSON gathered so far
        // is still sent. putOpt leaves out order_id when it is null.
        override fun configCallBack(): Intent {
            val jsonObject = JSONObject()
            try {
                jsonObject.putOpt("app_user_type", 2)
                jsonObject.putOpt("app_user_id", UserManager.getInstance().userId)
                val currentServingPage = ServingManager.getInstance().servingPage
                val orderId = currentServingPage.orderInfo?.orderId
                jsonObject.putOpt("order_id", orderId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val intent = Intent()
            intent.putExtra("pid", robotId)
            intent.putExtra("app_param", jsonObject.toString())
            return intent
        }

        // Null entries are skipped, and a null list gives an empty array.
        val recognitionListJsonArray: JSONArray
            get() {
                val jsonArray = JSONArray()
                recognitionList?.forEach {
                    if (it != null) {
                        jsonArray.put(it)
                    }
                }
                return jsonArray
            }

        // Only the first element is checked, and it must match as a whole. "<wake_1>" is returned,
        // while "x<wake>", "<a b>" or an empty or null list give null.
        val activateType: String?
            get() =
                recognitionList?.firstOrNull()?.takeIf { Pattern.compile("^<\\w+>$").matcher(it).matches() }

        override fun onError(errCode: Int, detail: Any?) {
            AppLogger.getLogger().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> onError：errCode: $errCode")

            // Codes 1001 and 2001 pass true as the fourth argument, and 4002 and 4005 pass true as
            // the fifth. Any other code, including the -1 used for a null result, passes false for
            // both.
            when (errCode) {
                1001, 2001 -> {
                    callback.reportError(timestamp, priority, processId, true, false)
                }
                4002, 4005 -> {
                    callback.reportError(timestamp, priority, processId, false, true)
                }
                else -> {
                    callback.reportError(timestamp, priority, processId, false, false)
                }
            }
            return
        }

        override fun onEventStatusChange(eventCode: Int, result: Any?) {
            // A null result for any event code is reported as error -1.
            if (result == null) {
                onError(-1, "result == null")
                return
            }
            when (eventCode) {
                // 识别开始
                1001 -> {
                    // The base task is notified before the callback hears that recognition
                    // started.
                    this@AssistantRecognizeTask.onSpeechStart()

                    callback.onAsrStart(timestamp)
                }
                // 中间识别结果
                1006 -> {
                    // A partial result of any other type is dropped without a report, unlike a
                    // final result of the wrong type.
                    if (result !is VoiceAsrResult) {
                        return
                    }
                    callback.onPartialResult(timestamp, result.firstNbestOf())
                }
                // 最终识别结果
                1007 -> {
                    if (result is VoiceAsrResult) {
                        handleResult(result)
                    } else {
                        AppLogger.getLogger().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> onEventStatusChange： Asr_Status_Results  error")
                        // Uses the three-argument reportError, without the two flags.
                        callback.reportError(timestamp, priority, processId)
                    }
                }
                else -> {
                }
            }
        }

        // content is the first n-best entry and replyMsg comes from the first return_body item.
        // Either may be null and is passed on as it is.
        private fun handleResult(result: VoiceAsrResult) {
            val content = result.asrContent?.nbest?.firstOrNull()
            val replyMsg = result.nluBackend?.data?.nlu?.return_body?.getOrNull(0)?.custom_vars?.reply_msg
            AppLogger.getLogger().info("VoiceAssistantHelper -> ", "AssistantRecognizeTask -> onEventStatusChange：intention = $replyMsg")
            callback.onResult(timestamp, processId, content, priority, replyMsg, recognizeTime, robotId)
        }
    }

    /**
     * Takes the same first n-best entry that handleResult uses, so partial and final text come
     * from the same place.
     */
    private fun VoiceAsrResult.firstNbestOf() = this.asrContent?.nbest?.firstOrNull()
}
