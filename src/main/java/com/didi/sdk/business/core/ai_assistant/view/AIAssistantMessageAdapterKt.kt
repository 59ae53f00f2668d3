/*
 * Builds a message's source label from its non-blank local path, then its non-blank box path, else
 * its list index.
 */
package com.didi.sdk.business.core.ai_assistant.view

import com.didi.sdk.business.core.ai_assistant.model.AiMessage

internal fun AiMessage.sourceLabel(index: Int): String {
    localPath?.takeIf { it.isNotBlank() }?.let { return "local:$it" }
    boxPath?.takeIf { it.isNotBlank() }?.let { return "box:$it" }
    return "fallback:$index"
}
