package com.didi.sdk.business.core.ai_assistant.sse

/**
 * The text an answer shows when the stream gave it none, by the answer's type: the failed answers
 * (2, 50, 51), and a stopped one (3); other types have none.
 */
object AiFallbackText {

    private const val FAILED = "网络异常，请稍后重试"
    private const val STOPPED = "已停止思考"

    fun textFor(type: Int): String? = when (type) {
        2, 50, 51 -> FAILED
        3 -> STOPPED
        else -> null
    }
}
