/*
 * Turns AI assistant dialog interactions into tracking events. Each public method picks a fixed
 * event id and starts from a map holding session_id, plus dialogue_id for message-related events.
 * It adds its own field and hands the map to track. track copies only entries with a non-blank key
 * and a non-null value into an insertion-ordered map before calling EventTracker.
 */
package nh

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackButton
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyOption

internal object AIAssistantOmegaUtil {

    /** 页面展示埋点 */
    private const val EVENT_PAGE_SHOW = "hh_ai_dialog_pg_sw"

    /** 语音按钮点击埋点 */
    private const val EVENT_MIC_CLICK = "hh_ai_dialog_mic_ck"

    /** 发送按钮点击埋点 */
    private const val EVENT_SEND_CLICK = "hh_ai_dialog_send_ck"

    /** 扬声器按钮点击埋点 */
    private const val EVENT_SPEAKER_CLICK = "hh_ai_dialog_speaker_ck"

    /** 消息反馈按钮点击埋点 */
    private const val EVENT_FEEDBACK_CLICK = "hh_ai_dialog_feedback_ck"

    /** 删除聊天点击埋点 */
    private const val EVENT_DELETE_CLICK = "hh_ai_dialog_delete_ck"

    /** 评论弹框展示埋点 */
    private const val EVENT_SURVEY_SHOW = "hh_ai_dialog_comment_popup_sw"

    /** 评论弹框点击埋点 */
    private const val EVENT_SURVEY_CLICK = "hh_ai_dialog_comment_popup_ck"

    /** 评论弹框关闭按钮点击埋点 */
    private const val EVENT_SURVEY_CLOSE = "hh_ai_dialog_comment_popup_close_ck"

    /** 回复失败按钮展示埋点 */
    private const val EVENT_REPLY_FAIL_SHOW = "hh_ai_dialog_reply_fail_sw"

    /** 回复失败按钮点击埋点 */
    private const val EVENT_REPLY_FAIL_RETRY = "hh_ai_dialog_reply_fail_retry_ck"

    /** 本地定义的回复失败原因 */
    const val FAIL_REASON_LOCAL = -1

    fun trackPageShow(sessionId: String?) {
        track(EVENT_PAGE_SHOW, sessionParams(sessionId))
    }

    /**
     * Permission is sent as 1 or 0, not as a boolean.
     */
    fun trackMicClick(hasPermission: Boolean, sessionId: String?) {
        track(EVENT_MIC_CLICK, sessionParams(sessionId).apply {
            put("is_per_mic", if (hasPermission) 1 else 0)
        })
    }

    fun trackSendClick(sessionId: String?) {
        track(EVENT_SEND_CLICK, sessionParams(sessionId))
    }

    fun trackSpeakerClick(enabled: Boolean, sessionId: String?) {
        track(EVENT_SPEAKER_CLICK, sessionParams(sessionId).apply {
            put("status", if (enabled) "on" else "off")
        })
    }

    /**
     * A null feedback value becomes an empty string, so the key is still present.
     */
    fun trackFeedbackClick(message: AiMessage, button: AiFeedbackButton, sessionId: String?) {
        track(EVENT_FEEDBACK_CLICK, messageParams(message, sessionId).apply {
            put("feedback", button.feedback.orEmpty())
        })
    }

    fun trackDeleteClick(sessionId: String?) {
        track(EVENT_DELETE_CLICK, sessionParams(sessionId))
    }

    fun trackSurveyShow(sessionId: String?) {
        track(EVENT_SURVEY_SHOW, sessionParams(sessionId))
    }

    /**
     * Survey option clicks and typed comments both go through trackCommentPopupClick, so both
     * report the same popup click event and differ only in the comment text.
     */
    fun trackSurveyClick(option: AiSurveyOption, sessionId: String?) {
        trackCommentPopupClick(option.content.orEmpty(), sessionId)
    }

    fun trackSurveyClose(sessionId: String?) {
        track(EVENT_SURVEY_CLOSE, sessionParams(sessionId))
    }

    fun trackComment(comment: String?, sessionId: String?) {
        trackCommentPopupClick(comment.orEmpty(), sessionId)
    }

    private fun trackCommentPopupClick(comment: String, sessionId: String?) {
        track(EVENT_SURVEY_CLICK, sessionParams(sessionId).apply {
            put("comment", comment)
        })
    }

    /**
     * message may be null, in which case dialogue_id is reported as an empty string.
     */
    fun trackReplyFailShow(message: AiMessage?, failReason: Int, sessionId: String?) {
        track(EVENT_REPLY_FAIL_SHOW, messageParams(message, sessionId).apply {
            put("fail_reason", failReason)
        })
    }

    /**
     * Unlike trackReplyFailShow, failReason comes last and defaults to FAIL_REASON_LOCAL (-1), so
     * positional callers must pass sessionId second.
     */
    fun trackReplyFailRetry(message: AiMessage?, sessionId: String?, failReason: Int = FAIL_REASON_LOCAL) {
        track(EVENT_REPLY_FAIL_RETRY, messageParams(message, sessionId).apply {
            put("fail_reason", failReason)
        })
    }

    /**
     * Returns a mutable map so callers can append event fields with apply, and a null id still
     * yields a session_id entry.
     */
    private fun sessionParams(sessionId: String?) = mutableMapOf<String, Any>(
        "session_id" to (sessionId ?: "")
    )

    private fun messageParams(message: AiMessage?, sessionId: String?) = mutableMapOf<String, Any>(
        "session_id" to (sessionId ?: ""),
        "dialogue_id" to (message?.dialogueId ?: "")
    )

    /**
     * For example, params {session_id to s1, a blank key to 1, comment to null} reach EventTracker
     * as {session_id to s1} only.
     */
    private fun track(eventId: String, params: Map<String, Any?> = emptyMap()) {
        // LinkedHashMap keeps insertion order: session_id, then dialogue_id, then the
        // event-specific field.
        val safeParams = LinkedHashMap<String, Any>()
        params.forEach { (key, value) ->
            if (key.isNotBlank() && value != null) {
                safeParams[key] = value
            }
        }

        EventTracker.instance.track(eventId, safeParams)
    }
}
