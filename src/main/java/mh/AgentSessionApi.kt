/*
 * Wraps each agent session endpoint in one call that takes a builder from AgentApiRequests, adds
 * that endpoint's parameters and sends it through NetRequestManager with the caller's callback.
 * Every method keeps the default POST type and gets the city and coordinate parameters from the
 * shared builder. Only the switch endpoint uses the driver v1 base URL; all the others use the
 * agent base URL. Each method returns whatever the request call returns, and the callback may be
 * null.
 */
package mh

import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackResponse
import com.didi.sdk.business.core.ai_assistant.model.AiHistoryResponse
import com.didi.sdk.business.core.ai_assistant.model.AiRecommendResponse
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import jh.HistoryConfig

/**
 * 主要功能：封装agent会话相关接口请求。
 */
object AgentSessionApi {
    /**
     * Each name is set as the API path under the chosen base URL; the switch name carries its own
     * sub-path.
     */
    private const val API_RESET = "dSessionReset"
    private const val API_RECOMMEND = "dSessionRecommend"
    private const val API_SURVEY = "dSessionSurveyTrigger"
    private const val API_SWITCH = "dAssistantSwitch/index"
    private const val API_HISTORY = "dSessionDialogueHistoryList"
    private const val API_FEEDBACK = "dSessionDialogueFeedback"
    private const val API_STOP_ASK = "dSessionDialogueStopAsk"

    /**
     * 方法功能描述：拉取推荐问题列表。
     * @param callback 请求回调
     */
    fun fetchRecommend(callback: NetRequestCallback<AiRecommendResponse>?): Any? {
        val params = AgentApiRequests.agentRequest(API_RECOMMEND)
        return NetRequestManager.getInstance().request(params.build(), callback)
    }

    /**
     * 方法功能描述：停止当前回答。
     * @param sessionId 会话ID
     * @param dialogueId 对话ID
     * @param callback 请求回调
     */
    fun stopAsk(sessionId: String?, dialogueId: String?, callback: NetRequestCallback<BaseNetResponse>?): Any? {
        // Only dialogue_id goes through the params map, and a null dialogue ID is sent there as an
        // empty string, while a null session ID is passed to addQueryParameter as it is.
        val params = AgentApiRequests.agentRequest(API_STOP_ASK)
            .addQueryParameter("session_id", sessionId)
            .putAllParams(mapOf("dialogue_id" to (dialogueId ?: "")))
        return NetRequestManager.getInstance().request(params.build(), callback)
    }

    /**
     * 方法功能描述：拉取历史对话记录列表。
     * @param callback 请求回调
     */
    fun fetchHistory(callback: NetRequestCallback<AiHistoryResponse>?): Any? {
        val params = AgentApiRequests.agentRequest(API_HISTORY)
            .addQueryParameter("max_num", HistoryConfig.getMaxNum())
        return NetRequestManager.getInstance().request(params.build(), callback)
    }

    /**
     * 方法功能描述：触发满意度调研。
     * @param sessionId 会话ID
     * @param callback 请求回调
     */
    fun triggerSurvey(sessionId: String?, callback: NetRequestCallback<AiSurveyResponse>?): Any? {
        val params = AgentApiRequests.agentRequest(API_SURVEY)
            .addQueryParameter("session_id", sessionId)
        return NetRequestManager.getInstance().request(params.build(), callback)
    }

    /**
     * 方法功能描述：切换助手，走司机端v1接口地址。
     * @param dataJson 切换数据JSON
     * @param sessionId 会话ID
     * @param dialogueId 对话ID
     * @param callback 请求回调
     */
    fun switchAssistant(
        dataJson: String?,
        sessionId: String?,
        dialogueId: String?,
        callback: NetRequestCallback<BaseNetResponse>?,
    ): Any? {
        // Uses driverV1Request, so this call goes to the driver v1 base URL instead of the agent
        // path, and all three values, the JSON string included, are sent as query parameters.
        val params = AgentApiRequests.driverV1Request(API_SWITCH)
            .addQueryParameter("session_id", sessionId)
            .addQueryParameter("dialogue_id", dialogueId)
            .addQueryParameter("data_json", dataJson)
        return NetRequestManager.getInstance().request(params.build(), callback)
    }

    /**
     * 方法功能描述：提交对话反馈。
     * @param dialogueId 对话ID
     * @param boxId 反馈项ID
     * @param buttonKey 交互按钮key
     * @param isSelected 选中状态
     * @param sessionId 会话ID
     * @param callback 请求回调
     */
    fun submitFeedback(
        dialogueId: String?,
        boxId: String?,
        buttonKey: String?,
        isSelected: Int,
        sessionId: String?,
        callback: NetRequestCallback<AiFeedbackResponse>?,
    ): Any? {
        val params = AgentApiRequests.agentRequest(API_FEEDBACK)
            .addQueryParameter("session_id", sessionId)
            .addQueryParameter("dialogue_id", dialogueId)
            .addQueryParameter("box_id", boxId)
            .addQueryParameter("button_key", buttonKey)
            .addQueryParameter("is_selected", isSelected)
        return NetRequestManager.getInstance().request(params.build(), callback)
    }

    /**
     * 方法功能描述：重置会话上下文。
     * @param sessionId 会话ID
     * @param callback 请求回调
     */
    fun resetSession(sessionId: String?, callback: NetRequestCallback<BaseNetResponse>?): Any? {
        // Sends only the session ID beyond the shared location parameters, and the callback
        // receives a plain base response.
        val params = AgentApiRequests.agentRequest(API_RESET)
            .addQueryParameter("session_id", sessionId)
        return NetRequestManager.getInstance().request(params.build(), callback)
    }
}
